package o

import java.io.IOException

/**
 * Both calls may throw IOException; only sync suspends, so reset needs no coroutine.
 */
interface Status {
    @Throws(IOException::class)
    suspend fun sync()

    @Throws(IOException::class)
    fun reset()

    /** The upload worker's name for [sync]. */
    @Throws(IOException::class)
    suspend fun process() = sync()
}
