/*
 * Wraps a one-argument function as an observer that forwards each changed value, possibly null, to
 * it.
 */
package o

internal class BioTokenVerificationObserver(private val function: Function1<Any?, Unit>) :
    getBindingAdapterPosition,
    zzfn {
    override val functionDelegate: Function<*> = function
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two wrappers of the same function are equal and share a hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is getBindingAdapterPosition || other !is zzfn)
            return false
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
