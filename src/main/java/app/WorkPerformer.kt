package app

interface WorkPerformer : KeyedContext.Element {
    /**
     * The companion Key lets a context find this element; key always returns it.
     */
    companion object Key : KeyedContext.Key<WorkPerformer>

    override val key: KeyedContext.Key<*>
        get() = Key

    fun <R> perform(): Any?
}
