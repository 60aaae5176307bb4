/*
 * Attaches editor bounds to a cursor anchor info builder, copying one Compose rectangle into both
 * the editor and handwriting bounds, and returns the builder that setEditorBoundsInfo returns, so
 * calls can chain.
 */
package o

import android.graphics.RectF
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorBoundsInfo
import androidx.compose.ui.geometry.Rect as BoundsRect

object EditorBoundsBuilder {

    @JvmStatic
    fun withBounds(builder: CursorAnchorInfo.Builder, rect: BoundsRect): CursorAnchorInfo.Builder {
        return builder.setEditorBoundsInfo(
            EditorBoundsInfo.Builder()
                .setEditorBounds(RectF(rect.left, rect.top, rect.right, rect.bottom))
                .setHandwritingBounds(RectF(rect.left, rect.top, rect.right, rect.bottom))
                .build()
        )
    }
}
