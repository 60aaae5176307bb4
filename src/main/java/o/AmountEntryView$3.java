/*
 * Timer task that, on every run, posts a new ClearButtonRepeatTick built from itself to the UI
 * thread of the view's activity.
 */
package o;

import java.util.TimerTask;

final class AmountEntryView$3 extends TimerTask {
    AmountEntryView view;

    AmountEntryView$3(AmountEntryView availabe) {
        super();
        view = availabe;
    }

    @Override // java.util.TimerTask
    public final void run() {
        view.activity.runOnUiThread(new ClearButtonRepeatTick(this));
    }
}
