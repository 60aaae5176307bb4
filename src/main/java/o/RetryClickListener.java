/*
 * Dialog click listener that calls retry on its handler, whichever button index is clicked.
 */
package o;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    private PendingResultUtil$ResultConverter handler;

    public RetryClickListener(PendingResultUtil$ResultConverter handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int i) {
        this.handler.retry();
    }

}
