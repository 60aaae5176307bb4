package o

/**
 * An interface marking something as a source for [OnContextAvailableListener].
 */
public interface OnContextAvailableSource {

    /**
     * Removes the given [OnContextAvailableListener].
     *
     * @param listener the listener
     */
    public fun removeOnContextAvailableListener(
        listener: OnContextAvailableListener
    )
}
