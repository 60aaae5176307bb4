/*
 * Applies a Compose render effect to a platform render node; a null effect clears it.
 */
package o

import androidx.compose.ui.graphics.RenderEffect
import android.graphics.RenderNode

internal object RenderEffectApplier {

    internal fun setEffect(node: RenderNode, renderEffect: RenderEffect?) {
        node.setRenderEffect(renderEffect?.asAndroidRenderEffect())
    }
}
