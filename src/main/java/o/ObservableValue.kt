package o

import androidx.lifecycle.MutableLiveData

/**
 * A screen value that the view models set or post and the screens observe: a [MutableLiveData]
 * under the name the kernel's view models use.
 */
open class ObservableValue<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    /** Sets [value] on the main thread (the screens' name for setValue). */
    fun values(value: T) {
        setValue(value)
    }
}
