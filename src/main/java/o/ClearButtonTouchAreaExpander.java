/*
 * Enlarges the clear button's tap area by letting a parent view forward nearby touches to it
 * through a TouchDelegate.
 */
package o;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class ClearButtonTouchAreaExpander implements Runnable {
    private AmountEntryView target;
    private View view;

    @Override // java.lang.Runnable
    public final void run() {
        AmountEntryView panel = this.target;
        View view = this.view;
        // Enlarge the button's touch area by 100px on every side.
        Rect rect = new Rect();
        // getHitRect gives the bounds in the button's parent coordinates, which TouchDelegate
        // needs when view is that parent. Before layout, the rect is empty.
        panel.clearButton.getHitRect(rect);
        rect.top -= 100;
        rect.left -= 100;
        rect.bottom += 100;
        rect.right += 100;
        view.setTouchDelegate(new TouchDelegate(rect, panel.clearButton));
    }

    public ClearButtonTouchAreaExpander(AmountEntryView panel, View view) {
        this.target = panel;
        this.view = view;
    }
}
