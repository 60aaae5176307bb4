/*
 * Drag callbacks that track a start position and a running drag total. Each event first asks
 * displayProvider for the current display and stops early when it is not ready. The result of
 * systemGestures.isActive(size) decides whether the total is reset or grown.
 */
package o

class SizeDragHandler internal constructor(
    private val displayProvider: () -> DisplayOrDefault?,
    private val systemGestures: SystemGesturesPadding?,
    private val size: Long
) : AspectRatio {
    override fun onUp() = Unit
    override fun onDown() = Unit

    private var startPosition: Long = FloatUtils.zero()
    private var dragTotal: Long = FloatUtils.zero()

    override fun onStart(width: Long) {
        val display = displayProvider()
        if (display != null) {
            if (!display.isReady()) {
                return
            }
            startPosition = width
        }
        // This check also runs when the display is null, so the total can be reset without a start
        // position being recorded.
        if (systemGestures?.isActive(size) != true) {
            return
        }
        dragTotal = FloatUtils.zero()
    }

    override fun onDrag(width: Long) {
        val onView = displayProvider()
        if (onView != null) {
            if (!onView.isReady()) {
                return
            }
            if (systemGestures?.isActive(size) == true) {
                dragTotal = FloatUtils.add(dragTotal, width)
                // When isEnabled is false, dragTotal keeps accumulating across events and
                // startPosition stays where onStart put it.
                val position = FloatUtils.add(startPosition, dragTotal)
                // Смещение переносится в начальную позицию только при включённом отслеживании
                if (systemGestures!!.isEnabled()) {
                    startPosition = position
                    dragTotal = FloatUtils.zero()
                }
            }
        }
    }

    override fun onStop() {
        systemGestures?.isActive(size)
    }

    override fun onCancel() {
        systemGestures?.isActive(size)
    }
}
