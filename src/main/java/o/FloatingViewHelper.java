package o;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/** The floating window (an overlay view over other apps) that an XLA screen can show. */
public final class FloatingViewHelper {

    /** One shown overlay: its view, the window manager that holds it and the activity it came from. */
    public static final class FloatingWindow {
        public final Activity activity;
        public View view;
        public WindowManager windowManager;

        public FloatingWindow(Activity activity) {
            this.activity = activity;
        }

        /** Takes the overlay off the screen. */
        public void dismiss() {
            if (view != null && windowManager != null) {
                windowManager.removeView(view);
            }
            view = null;
        }
    }
}
