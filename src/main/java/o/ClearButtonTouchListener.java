/*
 * Watches the clear button's touches. On release after a repeating backspace, it stops and drops
 * the repeat timer and refreshes the hint; on press, it clears the edited flag.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class ClearButtonTouchListener implements View.OnTouchListener {
    private AmountEntryView target;

    public ClearButtonTouchListener(AmountEntryView panel) {
        this.target = panel;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AmountEntryView panel = this.target;
        view.onTouchEvent(motionEvent);
        // Action 1 is ACTION_UP and 0 is ACTION_DOWN. The timer must be set whenever backspaced is
        // true, since it is cancelled and then cleared here.
        if (motionEvent.getAction() == 1 && panel.backspaced) {
            panel.backspaced = false;
            panel.timer.cancel();
            panel.timer = null;
            panel.updateHint();
        }
        if (motionEvent.getAction() == 0 && panel.edited) {
            panel.edited = false;
        }
        return false;
    }
}
