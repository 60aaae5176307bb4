/*
 * Converts a matrix between a view's local and global coordinates by calling the View methods
 * directly. Each direction has its own static flag, which a NoSuchMethodError turns off for good.
 * After that, the call does nothing and the matrix is left unchanged.
 */
package o;

import android.graphics.Matrix;
import android.view.View;

class ViewUtilsApi29 extends ViewUtilsBase {

    private static boolean localSupported = true;
    private static boolean globalSupported = true;

    @Override
    public void transformToGlobal(View view, Matrix matrix) {
        if (globalSupported) {
            try {
                view.transformMatrixToGlobal(matrix);

            } catch (NoSuchMethodError e) {
                globalSupported = false;
            }
        }
    }

    @Override
    public void transformToLocal(View view, Matrix matrix) {
        if (localSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                localSupported = false;
            }
        }
    }

}
