package o;

import android.app.Activity;

/** The activity whose intents the host (o.AppManager) answers. */
public final class IntentHandler {
    public final Activity activity;

    public IntentHandler(Activity activity) {
        this.activity = activity;
    }
}
