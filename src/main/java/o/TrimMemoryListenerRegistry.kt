/*
 * Declares adding and removing listeners that receive trim-memory levels as Int.
 */
package o

import androidx.core.util.Consumer

interface TrimMemoryListenerRegistry {
    fun addOnTrimMemoryListener(listener: Consumer<Int>)

    fun removeOnTrimMemoryListener(listener: Consumer<Int>)
}
