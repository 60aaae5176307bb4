package o

/** Returns the delegate of a wrapped node, or the node itself. */
internal object Unwrapper : Function1<TypeNode, Any?> {

    /**
     * Unwraps one level only. A wrapped delegate is returned as it is.
     */
    override fun invoke(
        p1: TypeNode
    ): Any? = if (p1 is WrappedTypeNode) p1.delegate else p1
}
