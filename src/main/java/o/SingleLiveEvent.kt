package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Observable value that delivers each set value to one observer only once.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasObservers()) {
            Logger.warn("SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes.")
        }

        // Forward a change only once per set value
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                // compareAndSet clears the flag, so only the first observer run after a set
                // receives that value.
                observer.onChanged(t)
            }
        })
    }

    /** The callers' names: [update] and [values] set the value, [HWType] posts it from any thread. */
    fun update(value: T?) = setValue(value)

    fun values(value: T?) = setValue(value)

    fun HWType(value: T?) = postValue(value)

    fun post(value: T?) = postValue(value)

    fun currentValue(): T? = value

    override fun setValue(value: T?) {
        // Raised before dispatch so the wrapping observer finds it set for this value.
        pending.set(true)
        super.setValue(value)
    }
}
