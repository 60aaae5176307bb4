package app

// Wraps a function as a change observer; equality and hashing follow the wrapped function.
internal class FunctionObserver(
    private val delegate: Function1<Any?, Unit>
) : ChangeObserver, FunctionHolder {

    override fun onChanged(value: Any?) {
        delegate.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // An equal partner must be both a ChangeObserver and a FunctionHolder, so one function
        // wrapped twice compares equal.
        if (other !is ChangeObserver || other !is FunctionHolder) return false

        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override val functionDelegate: Function<*>
        get() = delegate
}
