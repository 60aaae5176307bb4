/*
 * Acts as the draw scope handed to draw nodes. drawWithNode points the wrapped CanvasScope's
 * params at one node's coordinator, layout direction, canvas and size, lets the node draw, then
 * puts everything back. While that node draws, it can call drawContent, which finds what comes
 * after it and draws that: the next kind-4 node down the chain, with delegating nodes expanded, or
 * else a coordinator. draw runs the same expansion from a given start node. The shape, unit and
 * size methods forward to the CanvasScope, so they follow whichever params drawWithNode last set.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

/**
 * percent supplies both the params that drawWithNode swaps and the draw context whose canvas
 * drawContent uses.
 */
class AbsSavedState private constructor(
    private val percent: CanvasScope
) : ContentDrawingScope {

    /**
     * The marker byte is not used; each instance gets a fresh CanvasScope of its own.
     */
    constructor(marker: Byte) : this(CanvasScope())

    /**
     * Same as the byte constructor with 0.
     */
    constructor() : this(0.toByte())

    /**
     * The draw node that is currently being drawn.
     */
    private var insets: DrawNode? = null

    // Draws what follows the current draw node: the next draw node of its chain, or else the next coordinator.
    override fun drawContent() {
        // The canvas is read once here and passed to every node drawn below.
        val canvas = drawContext().canvas()

        // Only valid while drawWithNode has a node set; at any other time insets is null and the
        // !! throws. The cast also requires the current draw node to be a NodeHandle.
        val type = insets!! as NodeHandle

        var next: `DragAndDropModifierOnDragListener$modifier$1`.Node? = type.node().child()
        // When childKinds has no bit 4, the walk is skipped and next stays null, so the
        // coordinator path below is taken.
        if (next != null && next.childKinds() and 4 != 0) {
            // Walk down to the next node of kind 4, giving up at the first node of kind 2.
            while (next != null) {
                if (next.kinds() and 2 != 0) {
                    next = null
                    break
                }
                if (next.kinds() and 4 != 0) {
                    break
                }
                next = next.child()
            }
        } else {
            next = null
        }

        when {
            // next is the first node below with kind bit 4; it and any kind-4 delegates it expands
            // into are drawn, each through its own coordinator.
            next != null -> {
                // Created only when a delegating node has two or more kind-4 delegates; the
                // pending nodes wait here.
                var mutableVector: NodeStack<`DragAndDropModifierOnDragListener$modifier$1`.Node>? = null
                var current: `DragAndDropModifierOnDragListener$modifier$1`.Node? = next
                while (current != null) {
                    when {
                        current is DrawNode -> {
                            // Each DrawNode is drawn with the coordinator found for it, that
                            // coordinator's size as the bounds, and the owner's shared draw scope,
                            // on the canvas taken above.
                            val node = NodeChains.requireCoordinator(current as NodeHandle, 4)
                            val bounds =
                                NodeChains.toFloatSize(node.size())
                            LayoutNodes.requireOwner(node.layoutNode).sharedDrawScope()
                                .drawWithNode(canvas, bounds, node, current)
                            // After drawing, the next node comes from the stack; the loop ends
                            // once pop gives null.
                            current = NodeChains.pop(mutableVector)
                        }
                        current.kinds() and 4 != 0 &&
                                current is DelegatingChainNode -> {
                            // Counts the delegate chain's kind-4 nodes. Example: delegates A (kind
                            // 4), B (no bit 4), C (kind 4): at A count is 1 and innerPrevious is
                            // A; at C count is 2, the stack is made, A is pushed and innerPrevious
                            // cleared, then C is pushed; B is skipped. With only A, current
                            // becomes A with no stack. With none, innerPrevious still holds the
                            // delegating node but is not used, and the next node is popped.
                            var count = 0
                            var innerPrevious: `DragAndDropModifierOnDragListener$modifier$1`.Node? = current
                            var innerCurrent = current.delegate
                            while (innerCurrent != null) {
                                if (innerCurrent.kinds() and 4 != 0) {
                                    count++
                                    if (count == 1) {
                                        innerPrevious = innerCurrent
                                    } else {
                                        if (mutableVector == null) {
                                            mutableVector = NodeStack(arrayOfNulls(16))
                                        }
                                        if (innerPrevious != null) {
                                            mutableVector?.add(innerPrevious)
                                            innerPrevious = null
                                        }
                                        mutableVector?.add(innerCurrent)
                                    }
                                }
                                innerCurrent = innerCurrent.child()
                            }
                            current = if (count == 1) innerPrevious else NodeChains.pop(
                                mutableVector
                            )
                        }
                        else -> {
                            // Nodes that are neither a DrawNode nor a kind-4 delegating node draw
                            // nothing here.
                            current = NodeChains.pop(mutableVector)
                        }
                    }
                }
            }
            else -> {
                // No later kind-4 node in the chain, so the drawing passes to a coordinator.
                var node = NodeChains.requireCoordinator(type, 4)
                if (node.tail() === type.node()) {
                    // The coordinator ends with this node, so the wrapped coordinator draws next.
                    node = node.wrapped!!
                }
                // When the tail is some other node, the coordinator found for this handle draws
                // itself, onto the same canvas.
                node.draw(canvas)
            }
        }
    }

    /**
     * Runs the same traversal as drawContent's first branch, starting at measureNode, but every
     * DrawNode is drawn by this scope with the given canvas, size and coordinator, rather than
     * with a coordinator looked up per node. A null measureNode draws nothing.
     */
    fun draw(
        mainCheckResult: `MotionLayoutKt$MotionLayoutCore$2`,
        extra: Long,
        node: DrawCoordinator,
        measureNode: `DragAndDropModifierOnDragListener$modifier$1`.Node?
    ) {
        var mv: NodeStack<`DragAndDropModifierOnDragListener$modifier$1`.Node>? = null
        var value = measureNode
        while (value != null) {
            when {
                value is DrawNode -> {
                    drawWithNode(mainCheckResult, extra, node, value)
                    value = NodeChains.pop(mv)
                }
                value.kinds() and 4 != 0 &&
                        value is DelegatingChainNode -> {
                    // Same counting as in drawContent: exactly one kind-4 delegate is followed
                    // directly, while two or more are pushed onto mv and popped one by one.
                    var count = 0
                    var mode: `DragAndDropModifierOnDragListener$modifier$1`.Node? = value
                    var current = value.delegate
                    while (current != null) {
                        if (current.kinds() and 4 != 0) {
                            count++
                            if (count == 1) {
                                mode = current
                            } else {
                                if (mv == null) {
                                    mv = NodeStack(arrayOfNulls(16))
                                }
                                if (mode != null) {
                                    mv?.add(mode)
                                    mode = null
                                }
                                mv?.add(current)
                            }
                        }
                        current = current.child()
                    }
                    if (count == 1) {
                        value = mode
                    } else {
                        value = NodeChains.pop(mv)
                    }
                }
                else -> {
                    value = NodeChains.pop(mv)
                }
            }
        }
    }

    /**
     * Brackets one node's draw: everything it overwrites is saved first and written back after, so
     * if a nested draw reaches drawWithNode on this same scope, the outer node's state is intact
     * when it returns.
     */
    private fun drawWithNode(
        mainCheckResult: `MotionLayoutKt$MotionLayoutCore$2`,
        extra: Long,
        node: DrawCoordinator,
        insets: DrawNode
    ) {
        val prevInsets = this.insets
        // insets must be set before the node draws, since drawContent reads it to find what
        // follows this node.
        this.insets = insets

        // The four params are snapshotted so they can be put back unchanged after the node draws.
        val pc = percent.params
        val prevScope = pc.density
        val prevLayoutDirection = pc.layoutDirection
        val prevMainCheckResult = pc.canvas
        val prevExtra = pc.size
        percent.params.let { prop ->
            prop.density = node as LifecycleDestroyedException
            prop.layoutDirection = node.layoutNode.layoutDirection
            prop.canvas = mainCheckResult
            prop.size = extra
        }
        // save and restore bracket the node's drawing on the canvas, so state it changes there is
        // undone before the params go back.
        mainCheckResult.save()
        insets.draw(this)
        mainCheckResult.restore()

        percent.params.let { prop ->
            prop.density = prevScope
            prop.layoutDirection = prevLayoutDirection
            prop.canvas = prevMainCheckResult
            prop.size = prevExtra
        }

        // Restored last, so a drawContent call by the outer node sees that node again.
        this.insets = prevInsets
    }

    /**
     * These members read from or forward to percent, so during a draw they use the density, layout
     * direction, canvas and size that drawWithNode set.
     */
    override fun density(): Float = percent.params.density.density()

    override fun drawContext(): CanvasContext = percent.context

    override fun fontScale(): Float = percent.params.density.fontScale()

    override fun layoutDirection(): LayoutDirection = percent.params.layoutDirection

    override fun center(): Long = percent.center()

    override fun toSp(floatValue: Float): Long = percent.toSp(floatValue)

    override fun drawCircle(
        longValue: Long,
        floatValue: Float,
        longValue1: Long,
        floatValue1: Float,
        visibility: DrawStyleSpec,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue: Int
    ): Unit = percent.drawCircle(
        longValue, floatValue, longValue1, floatValue1, visibility, target, intValue
    )

    override fun drawRoundRect(
        flags: MotionLayoutDebugFlags,
        longValue: Long,
        longValue1: Long,
        longValue2: Long,
        floatValue: Float,
        visibility: DrawStyleSpec,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue: Int
    ): Unit = percent.drawRoundRect(
        flags, longValue, longValue1, longValue2, floatValue, visibility, target, intValue
    )

    override fun drawImageRect(
        helper: `State$Helper`,
        longValue: Long,
        longValue1: Long,
        longValue2: Long,
        longValue3: Long,
        floatValue: Float,
        visibility: DrawStyleSpec,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue: Int,
        intValue1: Int
    ): Unit = percent.drawImageRect(
        helper, longValue, longValue1, longValue2, longValue3, floatValue, visibility, target, intValue, intValue1
    )

    override fun size(): Long = percent.size()

    override fun dpToSp(floatValue: Float): Long = percent.dpToSp(floatValue)

    override fun drawPath(
        widget: PathShape,
        flags: MotionLayoutDebugFlags,
        floatValue: Float,
        visibility: DrawStyleSpec,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue: Int
    ): Unit = percent.drawPath(widget, flags, floatValue, visibility, target, intValue)

    override fun roundToPx(floatValue: Float): Int = percent.roundToPx(floatValue)

    override fun drawRect(
        longValue: Long,
        longValue1: Long,
        longValue2: Long,
        floatValue: Float,
        visibility: DrawStyleSpec,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue: Int
    ): Unit = percent.drawRect(
        longValue, longValue1, longValue2, floatValue, visibility, target, intValue
    )

    override fun drawColorPath(
        widget: PathShape,
        longValue: Long,
        floatValue: Float,
        visibility: DrawStyleSpec,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue: Int
    ): Unit = percent.drawColorPath(widget, longValue, floatValue, visibility, target, intValue)

    override fun intToDp(intValue: Int): Float = percent.intToDp(intValue)

    override fun toSize(longValue: Long): Long = percent.toSize(longValue)

    override fun spToDp(longValue: Long): Float = percent.spToDp(longValue)

    override fun toDpSize(longValue: Long): Long = percent.toDpSize(longValue)

    override fun spToPx(longValue: Long): Float = percent.spToPx(longValue)

    override fun toPx(floatValue: Float): Float = percent.toPx(floatValue)

    override fun drawArc(
        longValue: Long,
        floatValue: Float,
        floatValue1: Float,
        flag: Boolean,
        longValue1: Long,
        longValue2: Long,
        floatValue2: Float,
        visibility: DrawStyleSpec,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue: Int
    ): Unit = percent.drawArc(
        longValue, floatValue, floatValue1, flag, longValue1, longValue2, floatValue2, visibility, target, intValue
    )

    override fun drawOval(
        longValue: Long,
        longValue1: Long,
        longValue2: Long,
        floatValue: Float,
        visibility: DrawStyleSpec,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue: Int
    ): Unit = percent.drawOval(
        longValue, longValue1, longValue2, floatValue, visibility, target, intValue
    )

    override fun drawLine(
        flags: MotionLayoutDebugFlags,
        longValue: Long,
        longValue1: Long,
        floatValue: Float,
        intValue: Int,
        margin: StrokeEffect,
        floatValue1: Float,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue1: Int
    ): Unit = percent.drawLine(
        flags, longValue, longValue1, floatValue, intValue, margin, floatValue1, target, intValue1
    )

    override fun drawBrushRect(
        flags: MotionLayoutDebugFlags,
        longValue: Long,
        longValue1: Long,
        floatValue: Float,
        visibility: DrawStyleSpec,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue: Int
    ): Unit = percent.drawBrushRect(flags, longValue, longValue1, floatValue, visibility, target, intValue)

    override fun drawImage(
        helper: `State$Helper`,
        longValue: Long,
        floatValue: Float,
        visibility: DrawStyleSpec,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue: Int
    ): Unit = percent.drawImage(helper, longValue, floatValue, visibility, target, intValue)

    override fun toDp(floatValue: Float): Float = percent.toDp(floatValue)

    override fun drawColorRoundRect(
        longValue: Long,
        longValue1: Long,
        longValue2: Long,
        longValue3: Long,
        visibility: DrawStyleSpec,
        floatValue: Float,
        target: `MotionLayoutKt$MotionLayoutCore$3$1`,
        intValue: Int
    ): Unit = percent.drawColorRoundRect(
        longValue, longValue1, longValue2, longValue3, visibility,
        floatValue, target, intValue
    )
}
