/*
 * Accepts a value for a typed Compose semantics property key.
 */
package o

import androidx.compose.ui.semantics.SemanticsPropertyKey

interface PropertyReceiver {
    fun <T> setValue(key: SemanticsPropertyKey<T>, value: T): Unit
}
