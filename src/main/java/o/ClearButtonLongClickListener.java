package o;

import android.view.View;

import java.util.Timer;

/**
 * Holding the keypad's clear key deletes repeatedly: a timer ticks once a second
 * (AmountEntryView$3), each tick clearing the field or taking back the last entry, until the key
 * is released (ClearButtonTouchListener stops it) or nothing is left.
 */
public final class ClearButtonLongClickListener implements View.OnLongClickListener {
    private final AmountEntryView view;

    public ClearButtonLongClickListener(AmountEntryView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View clicked) {
        if (this.view.timer != null) {
            this.view.timer.cancel();
        }
        this.view.timer = new Timer();
        this.view.timer.schedule(new AmountEntryView$3(this.view), 0L, 1000L);
        return true;
    }
}
