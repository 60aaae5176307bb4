/*
 * Sets a view's four edges by calling View.setLeftTopRightBottom directly. A NoSuchMethodError
 * turns the static flag off, and every later call then does nothing.
 */
package o;

import android.view.View;

class ViewUtilsLayout extends ViewUtilsApi29 {

    private static boolean layoutSupported = true;

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (layoutSupported) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                layoutSupported = false;
            }
        }
    }

}
