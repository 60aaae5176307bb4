/*
 * Holds a DialogLayout together with a Rect of bounds.
 */
package o

import android.graphics.Rect

internal class DialogBounds(
        internal val inflater: DialogLayout, internal val bounds: Rect) {
}
