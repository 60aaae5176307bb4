package o

/**
 * Callback notified when a view inside a pooling container is released.
 *
 * @see addPoolingContainerListener
 * @see dispatchOnRelease
 * @see dispatchOnReleaseChildren
 */
public interface ReleaseListener {
    /**
     * Invoked through the view's listener holder whenever a release is dispatched to that view.
     */
    public fun onRelease()
}
