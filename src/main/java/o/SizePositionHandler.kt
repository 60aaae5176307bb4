/*
 * Pointer down and move callbacks that remember the last height while the display is ready and
 * systemGestures.isActive(size) is true.
 */
package o

class SizePositionHandler internal constructor(
    private val displayProvider: () -> DisplayOrDefault?,
    private val systemGestures: SystemGesturesPadding?,
    private val size: Long
) : WindowInsetsPaddingHandle {

    private var lastPosition: Long = FloatUtils.zero()

    override fun onPointerDown(
        height: Long,
        value: DisplayCutoutPadding
    ): Boolean {
        val display = displayProvider()
        if (display != null) {
            if (!display.isReady()) {
                return false
            }
            // The height is stored before the gesture check, so a down event records it even when
            // the method returns false.
            lastPosition = height
            return systemGestures?.isActive(size) == true
        }
        return false
    }

    override fun onPointerMove(
        height: Long,
        value: DisplayCutoutPadding
    ): Boolean {
        val display = displayProvider()
        if (display != null) {
            if (!display.isReady()) {
                return false
            }
            if (systemGestures?.isActive(size) != true) {
                return false
            }
            if (systemGestures!!.isEnabled()) {
                lastPosition = height
            }
        }
        // Also reached when the display is null, so a move then reports true without any checks.
        return true
    }
}
