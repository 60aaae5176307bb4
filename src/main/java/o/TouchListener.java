/*
 * Forwards each touch on a grid cell to its GridViewHolder's handleTouch; the returned value
 * decides whether the event is consumed.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    private GridAdapter.GridViewHolder holder;

    public TouchListener(GridAdapter.GridViewHolder gridViewHolder) {
        this.holder = gridViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.holder.handleTouch(motionEvent);
    }
}
