/*
 * Delivers one call result to a response listener when run: it reports an IOException "Canceled"
 * through onFailure if the owner's call was canceled, and otherwise passes the stored response to
 * onResponse.
 */
package o;

import java.io.IOException;

public final class ExecutorCallbackRunner implements Runnable {
    private DispatchingCallback listener;
    private ResponseListener callback;
    private CallResponse margin;

    @Override public void run() {
        DispatchingCallback l = listener;
        ResponseListener c = callback;
        CallResponse entry = margin;
        // Cancellation is checked when run executes, not at construction, so a call canceled after
        // this runner was queued still reports failure.
        if (l.owner.call.isCanceled()) {
            c.onFailure(l.owner, new IOException("Canceled"));
        } else {
            c.onResponse(l.owner, entry);
        }
    }

    public ExecutorCallbackRunner(DispatchingCallback l, ResponseListener c, CallResponse m) {
        this.listener = l;
        this.callback = c;
        this.margin = m;
    }
}
