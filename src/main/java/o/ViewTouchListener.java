/*
 * Forwards each touch on a menu row to its MenuEntryAdapter.ViewHolder's handleTouch; the returned
 * value decides whether the event is consumed.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchListener implements View.OnTouchListener {
    private MenuEntryAdapter.ViewHolder touchHandler;

    public ViewTouchListener(MenuEntryAdapter.ViewHolder itemViewHolder) {
        this.touchHandler = itemViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.touchHandler.handleTouch(motionEvent);
    }
}
