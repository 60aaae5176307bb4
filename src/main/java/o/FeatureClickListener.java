package o;

import android.content.DialogInterface;

/**
 * Dialog click listener that passes its captured AvailableFeatures owner, its string and the
 * clicked dialog to AvailableFeatures.handleClick.
 */
public final class FeatureClickListener implements DialogInterface.OnClickListener {
    private AvailableFeatures owner;
    private String text;

    public FeatureClickListener(AvailableFeatures availableFeatures, String str) {
        this.owner = availableFeatures;
        this.text = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index i is not passed on, so every button triggers the same handling.
        AvailableFeatures.handleClick(this.owner, this.text, dialogInterface);
    }
}
