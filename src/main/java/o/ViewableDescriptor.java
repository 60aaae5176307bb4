package o;

/**
 * Marker that adds nothing to Subject.
 */
public interface ViewableDescriptor extends Subject {
}
