package o

import android.graphics.RenderNode

internal object RenderEffectApplier {

    internal fun setEffect(node: RenderNode, renderEffect: RenderEffectWrapper?) {
        // A null wrapper passes null, which clears any effect already set on the node.
        node.setRenderEffect(renderEffect?.toRenderEffect())
    }
}
