package o

/**
 * Lifecycle callbacks for an owner; each one does nothing unless overridden.
 */
interface LifecycleCallbacks : LifecycleListener {
    /**
     * Implementers override only the callbacks they need.
     */
    operator fun invoke(owner: LifecycleHolder) = Unit
    fun onStart(owner: LifecycleHolder) = Unit
    fun onResume(owner: LifecycleHolder) = Unit
    fun onPause(owner: LifecycleHolder) = Unit
    fun onStop(owner: LifecycleHolder) = Unit
    fun onDestroy(owner: LifecycleHolder) = Unit
}
