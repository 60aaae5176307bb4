package o

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Declares three view operations, taking layout params with a WindowManager, x and y coordinates,
 * or a Rect.
 */
interface GridLayoutManager {
    fun valueOf(windowManager: WindowManager, view: View, layoutParams: ViewGroup.LayoutParams)
    fun valueOf(view: View, x: Int, y: Int)
    fun ReaderException(view: View, rect: Rect)
}
