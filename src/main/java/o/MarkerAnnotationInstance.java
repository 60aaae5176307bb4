/*
 * Hand-built runtime instance of the getStrokeColorStateList annotation, plus a helper that makes
 * sure an annotation array contains it. Equality follows annotation rules for a member-less
 * annotation: any getStrokeColorStateList is equal, and the hash is 0. The single shared INSTANCE
 * is what prependIfMissing inserts.
 */
package o;

import java.lang.annotation.Annotation;

final class MarkerAnnotationInstance implements getStrokeColorStateList {
    public final Class<? extends Annotation> annotationType() {
        return getStrokeColorStateList.class;
    }

    public final boolean equals(Object obj) {
        return obj instanceof getStrokeColorStateList;
    }

    public final int hashCode() {
        // Zero matches the Annotation hash rule, which sums over members, for an annotation that
        // has none.
        return 0;
    }

    public final String toString() {
        return "@" + getStrokeColorStateList.class.getName() + "()";
    }

    private static final getStrokeColorStateList INSTANCE = new MarkerAnnotationInstance();

    // Returns the annotations unchanged if the marker is already present, otherwise prepends it.
    static Annotation[] prependIfMissing(Annotation[] annotations) {
        if (isDragged.RemoteActionCompatParcelizer(annotations, getStrokeColorStateList.class)) {
            return annotations;
        }
        // For example, a two-element input yields a three-element array with INSTANCE at index 0
        // and the originals at 1 and 2; the input array is not modified.
        Annotation[] annotationArr = new Annotation[annotations.length + 1];
        annotationArr[0] = INSTANCE;
        System.arraycopy(annotations, 0, annotationArr, 1, annotations.length);
        return annotationArr;
    }
}
