package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleObserver

/**
 * Lifecycle callbacks for an owner; each one does nothing unless overridden.
 */
interface LifecycleCallbacks : LifecycleObserver {
    /**
     * Implementers override only the callbacks they need.
     */
    operator fun invoke(owner: LifecycleOwner) = Unit
    fun onStart(owner: LifecycleOwner) = Unit
    fun onResume(owner: LifecycleOwner) = Unit
    fun onPause(owner: LifecycleOwner) = Unit
    fun onStop(owner: LifecycleOwner) = Unit
    fun onDestroy(owner: LifecycleOwner) = Unit
}
