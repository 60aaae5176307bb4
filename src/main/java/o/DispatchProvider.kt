package o

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the kernel's workers, use cases and services run their work on: the
 * IO pool for storage and network. Used as a value (the kernel's one provider, also as DEFAULT)
 * and through its members.
 */
object DispatchProvider {

    val DEFAULT: DispatchProvider
        get() = this

    val io: CoroutineDispatcher
        get() = Dispatchers.IO

    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
