/*
 * Dialog click listener that, on each click, hands its host and a stored count of 4 to
 * RetryDialogHost.handleChoice; the index of the clicked button is not used.
 */
package o;

import android.content.DialogInterface;

public final class RetryChoiceClickListener implements DialogInterface.OnClickListener {
    private RetryDialogHost owner;
    private int retries;

    public RetryChoiceClickListener(RetryDialogHost host, int i) {
        this.owner = host;
        this.retries = 4;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RetryDialogHost.handleChoice(this.owner, this.retries);
    }
}
