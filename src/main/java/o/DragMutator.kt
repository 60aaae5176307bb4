/*
 * Runs a suspending block inside a DragScope at a given mutation priority.
 */
package o

import androidx.compose.foundation.MutatePriority

interface DragMutator {
    suspend fun mutate(priority: MutatePriority, block: suspend DragScope.() -> Unit)
}
