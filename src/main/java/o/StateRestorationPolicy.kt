package o

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

internal class StateRestorationPolicy<T>(
    originalReference: RecyclerObserver,
    val id: Int,
    val releaseCallback: ReleaseCallback<T>,
    queue: ReferenceQueue<RecyclerObserver?>?
) : WeakReference<RecyclerObserver?>(originalReference, queue) {
    /**
     * Held strongly, apart from the weakly referenced observer.
     */
    var value: T? = null

    /**
     * Hands the held value to the release callback and clears it.
     *
     * @return `true` if the value has been released.
     */
    fun clearValue(): Boolean {
        // True only when a value was present; clearing it afterwards means the callback runs once
        // per stored value.
        val released = value != null
        if (value != null) {
            releaseCallback.release(value!!)
        }
        value = null
        return released
    }
}
