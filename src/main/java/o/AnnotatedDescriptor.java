/*
 * Subject subtype that narrows getAnnotations to a builder producing AnnotatedDescriptor values.
 */
package o;

public interface AnnotatedDescriptor extends Subject {
    @Override
    Subject.Builder<? extends AnnotatedDescriptor> getAnnotations();
}
