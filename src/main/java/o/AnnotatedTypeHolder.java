/*
 * Pairs an optional AnnotationValue type with a required list of annotations; the no-argument
 * constructor gives a null type and an empty list.
 */
package o;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AnnotatedTypeHolder {
    final List<AnnotationValue> annotations;
    final AnnotationValue type;

    private AnnotatedTypeHolder(byte b) {
        this(null, CollectionsKt.emptyList());
    }

    public AnnotatedTypeHolder(AnnotationValue annotationValue, List<AnnotationValue> list) {
        Preconditions.checkNotNullParameter(list, "");
        this.type = annotationValue;
        this.annotations = list;
    }

    public AnnotatedTypeHolder() {
        this((byte) 0);
    }
}
