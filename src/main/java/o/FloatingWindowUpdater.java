package o;

import android.view.View;
import android.view.WindowManager;

/** Moves the floating window's view down to the given screen offset (its window's y); a dismissed window is left be. */
public final class FloatingWindowUpdater implements Runnable {
    private final FloatingViewHelper.FloatingWindow window;
    private final int offset;

    public FloatingWindowUpdater(FloatingViewHelper.FloatingWindow window, int offset) {
        this.window = window;
        this.offset = offset;
    }

    @Override
    public void run() {
        View view = window.view;
        if (view == null) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        params.y = offset;
        window.windowManager.updateViewLayout(view, params);
    }
}
