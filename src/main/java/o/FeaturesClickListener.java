/*
 * Dialog click listener that passes its FeaturesScreen to FeaturesScreen.onDialogConfirmed.
 */
package o;

import android.content.DialogInterface;

public final class FeaturesClickListener implements DialogInterface.OnClickListener
{
    private FeaturesScreen screen;
    
    public FeaturesClickListener(final FeaturesScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The button index n is ignored, so every button confirms.
        FeaturesScreen.onDialogConfirmed(this.screen);
    }
}
