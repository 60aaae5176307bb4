/*
 * Converts an annotation set into type attributes through a shared singleton, giving the empty set
 * for no annotations and otherwise a one-element set wrapping them.
 */
package o;

import kotlin.collections.CollectionsKt;

public final class AnnotationTarget implements AttributeTranslator {
    public static final AnnotationTarget INSTANCE = new AnnotationTarget();

    private AnnotationTarget() {
    }

    @Override
    public final TypeAttributeSet translate(Annotations annotations) {
        if (annotations.isEmpty()) {
            return TypeAttributeSet.Factory.empty();
        } else {
            return TypeAttributeSet.Factory.of(CollectionsKt.listOf(new AnnotationsAttribute(annotations)));
        }
    }
}
