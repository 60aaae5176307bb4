package o;

import android.view.MotionEvent;
import android.view.View;

public final class BaseGmsClient$BaseConnectionCallbacks implements View.OnTouchListener {
    private InputPanel target;

    public BaseGmsClient$BaseConnectionCallbacks(InputPanel panel) {
        this.target = panel;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        InputPanel panel = this.target;
        // The event goes to the view first so its own press handling still runs. Returning false
        // leaves the event unconsumed.
        view.onTouchEvent(motionEvent);
        // Releasing a held key stops key repeat. The timer is cancelled and dropped so a new press
        // can create its own.
        if (motionEvent.getAction() == 1 && panel.repeating) {
            panel.repeating = false;
            panel.repeatTimer.cancel();
            panel.repeatTimer = null;
            panel.updateDisplay();
        }
        // A new press clears the pending flag.
        if (motionEvent.getAction() == 0 && panel.pressPending) {
            panel.pressPending = false;
        }
        return false;
    }
}
