/*
 * Implements RenderNodeLayer by forwarding properties and operations to one platform RenderNode
 * named "Compose", which this holder owns. Most members are one-line pass-throughs, with three
 * exceptions. setLayerType records the type but applies it only on API 31 and newer.
 * setCompositingStrategy maps a strategy to compositing-layer and overlapping-rendering flags.
 * record temporarily points the holder's canvas at the node's recording canvas while a drawing
 * block runs. drawInto then draws whatever display list the node currently holds.
 */
package o

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.RenderNode
import android.os.Build

internal class RenderNodeHolder(
    private val host: HostView
) : RenderNodeLayer {
    private val renderNode = RenderNode("Compose")
    /**
     * Last type passed to setLayerType, stored even where it is not applied to the node.
     */
    private var layerType: LayerType? = null
    /**
     * Last strategy passed to setCompositingStrategy, starting as Auto.
     */
    private var compositingStrategy: Int = CompositingStrategy.Auto

    /**
     * Bounds are read live from the node, so they reflect setPosition and the offset calls at
     * once.
     */
    override val left: Int get() = renderNode.left
    override val top: Int get() = renderNode.top
    override val right: Int get() = renderNode.right
    override val bottom: Int get() = renderNode.bottom
    /**
     * The node derives size from its bounds; for example, left 10 and right 50 give width 40.
     */
    override val width: Int get() = renderNode.width
    override val height: Int get() = renderNode.height

    override fun setScaleX(scaleX: Float) {
        renderNode.scaleX = scaleX
    }

    override fun setScaleY(scaleY: Float) {
        renderNode.scaleY = scaleY
    }

    override fun setTranslationX(translationX: Float) {
        renderNode.translationX = translationX
    }

    override fun setTranslationY(translationY: Float) {
        renderNode.translationY = translationY
    }

    override val elevation: Float
        get() = renderNode.elevation

    override fun setElevation(elevation: Float) {
        renderNode.elevation = elevation
    }

    override fun setAmbientShadowColor(color: Int) {
        renderNode.ambientShadowColor = color
    }

    override fun setSpotShadowColor(color: Int) {
        renderNode.spotShadowColor = color
    }

    override fun setRotationZ(rotationZ: Float) {
        renderNode.rotationZ = rotationZ
    }

    override fun setRotationX(rotationX: Float) {
        renderNode.rotationX = rotationX
    }

    override fun setRotationY(rotationY: Float) {
        renderNode.rotationY = rotationY
    }

    override fun setCameraDistance(distance: Float) {
        renderNode.cameraDistance = distance
    }

    override fun setPivotX(pivotX: Float) {
        renderNode.pivotX = pivotX
    }

    override fun setPivotY(pivotY: Float) {
        renderNode.pivotY = pivotY
    }

    override fun getClipToOutline(): Boolean {
        return renderNode.clipToOutline
    }

    override fun setClipToOutline(value: Boolean) {
        renderNode.clipToOutline = value
    }

    override fun getClipToBounds(): Boolean {
        return renderNode.clipToBounds
    }

    override fun setClipToBounds(value: Boolean) {
        renderNode.clipToBounds = value
    }

    override var alpha: Float
        get() = renderNode.alpha
        set(value) {
            renderNode.alpha = value
        }

    override fun setLayerType(layerType: LayerType) {
        this.layerType = layerType
        // Below API 31 only the stored field changes and the node is left untouched.
        if (Build.VERSION.SDK_INT >= 31) {
            LayerTypeApi31.apply(renderNode, layerType)
        }
    }

    override fun setCompositingStrategy(strategy: Int) {
        with(renderNode) {
            // Offscreen forces a compositing layer and reports overlapping content.
            if (CompositingStrategy.valueOf(strategy, CompositingStrategy.Offscreen)) {
                setUseCompositingLayer(true, null)
                setHasOverlappingRendering(true)
            } else if (CompositingStrategy.valueOf(strategy, CompositingStrategy.ModulateAlpha)) {
                setUseCompositingLayer(false, null)
                setHasOverlappingRendering(false)
            } else {
                setUseCompositingLayer(false, null)
                setHasOverlappingRendering(true)
            }
        }
        // Stored only after the flags are set, so the field reflects a strategy that was applied.
        compositingStrategy = strategy
    }

    override fun hasDisplayList(): Boolean = renderNode.hasDisplayList()

    override fun setOutline(outline: Outline) {
        renderNode.setOutline(outline)
    }

    /**
     * Returns the node's result, which is true when the bounds changed.
     */
    override fun setPosition(left: Int, top: Int, right: Int, bottom: Int): Boolean =
        renderNode.setPosition(left, top, right, bottom)

    override fun offsetLeftAndRight(offset: Int) {
        renderNode.offsetLeftAndRight(offset)
    }

    override fun offsetTopAndBottom(offset: Int) {
        renderNode.offsetTopAndBottom(offset)
    }

    override fun record(
        canvasHolder: DrawContextHolder,
        canvasOverride: GoneWidget?,
        block: Function1<LayerWorker, Unit>
    ) {
        // Must be paired with the endRecording call at the end of this method.
        val recordingCanvas = renderNode.beginRecording()
        // The current backing canvas is saved so it can be put back after the block runs.
        val previousCanvas = canvasHolder.canvas.internalCanvas
        canvasHolder.canvas.internalCanvas = recordingCanvas
        // Assumes the holder's canvas is a LayerWorker; any other type throws ClassCastException.
        val composeCanvas = canvasHolder.canvas as LayerWorker
        // With an override, the canvas state is saved and then clipped to it before the block
        // draws.
        canvasOverride?.let {
            composeCanvas.save()
            composeCanvas.clip(it, null)
        }
        block(composeCanvas)
        // Restores only when an override was given, matching the save above.
        if (canvasOverride != null) {
            composeCanvas.restore()
        }
        // Put back before endRecording, so the holder never keeps the closed recording canvas.
        canvasHolder.canvas.internalCanvas = previousCanvas
        renderNode.endRecording()
    }

    override fun getMatrix(matrix: Matrix) {
        renderNode.getMatrix(matrix)
    }

    override fun drawInto(canvas: android.graphics.Canvas) {
        // drawRenderNode is supported only on hardware-accelerated canvases.
        canvas.drawRenderNode(renderNode)
    }

    /**
     * Returns the node's result, which is true when the value changed.
     */
    override fun setHasOverlappingRendering(hasOverlappingRendering: Boolean): Boolean =
        renderNode.setHasOverlappingRendering(hasOverlappingRendering)

    /**
     * Frees the recorded display list; hasDisplayList returns false until the next record.
     */
    override fun discardDisplayList() {
        renderNode.discardDisplayList()
    }
}
