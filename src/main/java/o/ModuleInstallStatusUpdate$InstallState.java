/*
 * Builds on ProgressInfo's split of scroll events by direction. onScrolledUp and onScrolledDown
 * share one signed running total in scrollDistance, so subclasses only implement
 * onScrollUpThreshold and onScrollDownThreshold.
 */
package o;

import android.content.Context;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports scrolling up or down once the distance scrolled in one direction
 * passes the paging touch slop; the distance is reset when scrolling stops.
 */

public abstract class ModuleInstallStatusUpdate$InstallState extends ModuleInstallStatusUpdate$ProgressInfo {
    private final int touchSlop;
    private int scrollDistance;

    public ModuleInstallStatusUpdate$InstallState(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    @Override
    public final void onScrollStateChanged(
            RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so each new gesture starts counting from
        // zero.
        if (newState == 0) {
            scrollDistance = 0;
        }
    }

    @Override
    public final void onScrolledUp(int dy) {
        // A positive total left from scrolling down is dropped when the direction reverses. With a
        // slop of 20, deltas -8 then -15 give totals of -8 and -23, so the second call fires;
        // every further upward delta fires again until the total is reset.
        if (scrollDistance < 0) {
            dy = scrollDistance + dy;
        }
        scrollDistance = dy;
        if (scrollDistance < -touchSlop) {
            onScrollUpThreshold();
        }
    }

    @Override
    public final void onScrolledDown(int dy) {
        // Same as onScrolledUp with the signs reversed: a negative total left from scrolling up is
        // discarded, and counting starts again from the new delta.
        if (scrollDistance > 0) {
            dy = scrollDistance + dy;
        }
        scrollDistance = dy;
        if (scrollDistance > touchSlop) {
            onScrollDownThreshold();
        }
    }
}
