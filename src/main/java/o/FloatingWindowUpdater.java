package o;

import android.widget.RelativeLayout;

/** Moves the floating window's view down to the given screen offset (its top margin). */
public final class FloatingWindowUpdater implements Runnable {
    private final FloatingViewHelper.FloatingWindow window;
    private final int offset;

    public FloatingWindowUpdater(FloatingViewHelper.FloatingWindow window, int offset) {
        this.window = window;
        this.offset = offset;
    }

    @Override
    public void run() {
        ((RelativeLayout.LayoutParams) window.view.getLayoutParams()).topMargin = offset;
    }
}
