package o;

import android.content.Context;
import android.util.Log;

/** Reports the XLA engine's errors (a tag and a message) to the log of the POS. */
public final class ErrorReporter {
    private final Context context;

    public ErrorReporter(Context context) {
        this.context = context;
    }

    public final void report(String tag, String message) {
        Log.e("XipPOS : " + tag, message == null ? "" : message);
    }
}
