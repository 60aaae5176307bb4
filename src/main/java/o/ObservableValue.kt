package o

import androidx.lifecycle.MutableLiveData

/**
 * A screen value that the view models set or post and the screens observe: a [MutableLiveData]
 * under the name the kernel's view models use.
 */
open class ObservableValue<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    /** Posts [value] to the observers on the main thread (the view models' name for postValue). */
    fun values(value: T) = postValue(value)
}
