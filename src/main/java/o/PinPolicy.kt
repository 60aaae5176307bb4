package o

/**
 * Defaults: no fallback, no PIN; only onEvent must be implemented.
 */
interface PinPolicy : BasePolicy {

    /**
     * @return **true** if a fallback is used, **false** by default
     */
    fun usesFallback(): Boolean {
        return false
    }

    fun onEvent(event: PolicyEvent)

    fun requiresPin(): Boolean = false
}
