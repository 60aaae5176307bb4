/*
 * Maps a point through a view and its View ancestors into window space. transform resets the point
 * first. The recursion then reaches the topmost View, which offsets the point by its window
 * location less its scroll. On the way back down, each child adds its left/top less its scroll,
 * followed by its matrix when that matrix is not identity.
 */
package o

import android.graphics.Matrix
import android.view.View

private class ViewPointTransform (private val values: FloatArray) : PointTransform {

    private val location = IntArray(2)

    /**
     * Transform [point] based on the [view] positioning and its parent ancestors.
     */
    override fun transform(view: View, point: FloatArray) {
        Matrices.reset(point)
        transformRecursive(view, point)
    }

    /**
     * Transform [point] so that it aligns with the provided [view].
     */
    private fun transformRecursive(view: View, point: FloatArray) {
        val parent = view.parent
        // A view whose parent is not a View counts as the root, and uses its window location
        // rather than left/top.
        if (parent is View){
            transformRecursive(parent, point)
            translate(point, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translate(point, view.left.toFloat(), view.top.toFloat())
        } else {
            val loc = location
            view.getLocationInWindow(loc)
            translate(point, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translate(point, loc[0].toFloat(), loc[1].toFloat())
        }

        val matrix = view.matrix
        if (!matrix.isIdentity) {
            applyMatrix(point, matrix)
        }
    }

    private fun applyMatrix(point: FloatArray, matrix: Matrix) {
        AndroidMatrices.setFrom(values, matrix)
        MatrixMath.multiply(point, values)
    }

    private fun translate(point: FloatArray, x: Float, y: Float) {
        MatrixMath.translate(point, x, y, values)
    }
}
