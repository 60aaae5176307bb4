package o;

import android.content.Context;
import android.util.AttributeSet;

public final class ModeView extends TransitionGroup
{
    public ModeView() {
        this.setup();
    }
    
    public ModeView(final Context context, final AttributeSet set) {
        super(context, set);
        this.setup();
    }
    
    /**
     * Both constructors share this setup, so XML-inflated and code-built views get the same
     * transitions.
     */
    private void setup() {
        this.setOrdering(1);
        this.addTransition(new FadeTransition(2)).addTransition(new BoundsTransition()).addTransition(new FadeTransition(1));
    }
}
