/*
 * onScrolled sends a negative dy to onScrolledUp and a positive dy to onScrolledDown. A zero dy,
 * as in a purely horizontal scroll, reaches neither.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Splits vertical scrolling into scroll up and scroll down callbacks.
 */

public abstract class ModuleInstallStatusUpdate$ProgressInfo extends RecyclerView.OnScrollListener {


    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.canScrollVertically(-1)) {
            recyclerView.canScrollVertically(1);
        }

        if (dy < 0) {
            onScrolledUp(dy);
        } else if (dy > 0) {
            onScrolledDown(dy);
        }
    }

    /**
     * By default every upward delta reports the threshold at once; InstallState overrides this to
     * require a minimum distance first.
     */
    public void onScrolledUp(int dy) {
        onScrollUpThreshold();
    }

    public void onScrolledDown(int dy) {
        onScrollDownThreshold();
    }

    public void onScrollUpThreshold() {
    }

    public void onScrollDownThreshold() {
    }


}
