package o;

/**
 * Viewable descriptor that exposes a getter and whether it is a var.
 */
public interface PropertyDescriptorHolder extends ViewableDescriptor {
    PropertyLikeDescriptor getGetter();

    boolean isVar();
}
