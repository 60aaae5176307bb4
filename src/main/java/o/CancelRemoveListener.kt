/*
 * An optional Throwable invokes this function, which unregisters a context listener from its
 * source.
 */
package o

/**
 * Removes [listener] from [source] when invoked.
 */
internal class CancelRemoveListener(
    private val source: OnContextAvailableSource,
    private val listener: ContextContinuationListener<*>
) : Function1<Throwable?, Unit> {
    /**
     * The throwable is ignored, so removal happens either way.
     */
    override fun invoke(throwable: Throwable?) {
        source.removeOnContextAvailableListener(listener)
    }
}
