/*
 * Declares a modifier element that reads values from a modifier-local scope.
 */
package o

import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.Modifier

interface DisplayCutoutConsumer : Modifier.Element {
    fun consume(value: ModifierLocalReadScope)
}
