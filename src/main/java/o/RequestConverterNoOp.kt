/*
 * Shared singleton placement lambda whose invoke does nothing with the given placement scope.
 */
package o

import androidx.compose.ui.layout.Placeable
import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal object RequestConverterNoOp : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(value: Placeable.PlacementScope) {
    }
}
