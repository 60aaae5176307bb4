/*
 * Lifecycle owner that also exposes an OnBackPressedDispatcher, reached through the import aliases
 * invoke and clearTmpDetachFlag.
 */
package o

import androidx.activity.OnBackPressedDispatcher as invoke
import androidx.lifecycle.LifecycleOwner as clearTmpDetachFlag

interface BackDispatcherOwner : clearTmpDetachFlag {
    val onBackPressedDispatcher: invoke
}
