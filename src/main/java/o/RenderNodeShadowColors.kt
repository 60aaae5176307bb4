/*
 * Reads and writes a render node's ambient and spot shadow colors as packed color ints.
 */
package o

import android.view.RenderNode

internal object RenderNodeShadowColors {
    fun getAmbientShadowColor(renderNode: RenderNode): Int = renderNode.ambientShadowColor

    fun setAmbientShadowColor(renderNode: RenderNode, color: Int) {
        renderNode.ambientShadowColor = color
    }

    fun getSpotShadowColor(renderNode: RenderNode): Int = renderNode.spotShadowColor

    fun setSpotShadowColor(renderNode: RenderNode, color: Int) {
        renderNode.spotShadowColor = color
    }
}
