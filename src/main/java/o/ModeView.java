/*
 * Transition set that fades views out, then animates bounds changes, then fades views in.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public final class ModeView extends TransitionSet
{
    public ModeView() {
        this.setup();
    }
    
    public ModeView(final Context context, final AttributeSet set) {
        super(context, set);
        this.setup();
    }
    
    private void setup() {
        // Ordering 1 is sequential, so the three transitions run one after another instead of
        // together.
        this.setOrdering(1);
        // Fade mode 2 is fade-out and mode 1 is fade-in.
        this.addTransition(new Fade(2)).addTransition(new ChangeBounds()).addTransition(new Fade(1));
    }
}
