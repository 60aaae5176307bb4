/*
 * Sets a view's transition visibility. On API 28 it defers to the parent implementation. On other
 * versions it calls View.setTransitionVisibility directly and stops trying for all instances after
 * the first NoSuchMethodError.
 */
package o;

import android.os.Build;
import android.view.View;

class ViewUtilsApi28 extends ViewUtilsLayout {

    private static boolean transitionVisibilitySupported = true;

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(view, visibility);
            return;
        }
        if (transitionVisibilitySupported) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
                transitionVisibilitySupported = false;
            }
        }
    }
}
