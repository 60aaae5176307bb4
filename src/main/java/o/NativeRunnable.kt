/*
 * Builds one WorkManager log tag for StorageNotLowTracker and exposes it statically.
 */
package o

import androidx.work.Logger

public object NativeRunnable {
    private val tag: String = Logger.tagWithPrefix("StorageNotLowTracker")

    @JvmStatic
    public fun getTag(): String = tag
}
