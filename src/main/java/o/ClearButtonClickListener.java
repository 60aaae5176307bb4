package o;

import android.view.View;

/** A tap on the keypad's clear key takes back the last digit (AmountEntryView.deleteDigit). */
public final class ClearButtonClickListener implements View.OnClickListener {
    private final AmountEntryView view;

    public ClearButtonClickListener(AmountEntryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        this.view.deleteDigit();
    }
}
