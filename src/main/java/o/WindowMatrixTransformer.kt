/*
 * Builds a matrix that maps view-local coordinates to window coordinates, then passes it with
 * coord to MatrixValues.setFrom. The matrix and location array are fields reused on every call.
 */
package o

import android.graphics.Matrix
import android.view.View
import android.view.ViewParent

internal class WindowMatrixTransformer : ViewMatrixCalculator {
    private val matrix = Matrix()
    private val location = IntArray(2)

    override fun calculateMatrix(
        view: View,
        coord: FloatArray,
    ) {
        // The reset clears the previous call's transform before the new one is built.
        matrix.reset()
        view.transformMatrixToGlobal(matrix)
        // Walk up to the root view of the hierarchy.
        var root: View = view
        var parent: ViewParent? = root.parent
        // The loop stops at the first parent that is not a View, which may be a non-View root or
        // null.
        while (parent is View) {
            root = parent
            parent = root.parent
        }
        root.getLocationOnScreen(location)
        val screenX = location[0]
        val screenY = location[1]
        root.getLocationInWindow(location)
        val windowX = location[0]
        val windowY = location[1]

        // Offset screen coordinates into window coordinates.
        matrix.postTranslate((windowX - screenX).toFloat(), (windowY - screenY).toFloat())
        MatrixValues.setFrom(coord, matrix)
    }
}
