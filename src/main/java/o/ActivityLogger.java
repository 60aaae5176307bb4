package o;

import android.app.Activity;

/**
 * The activity the tag-blacklist function group (o.XlaRunner) works for: one per host activity,
 * kept by the host or, without one, in the session state.
 */
public final class ActivityLogger {
    public final Activity activity;

    public ActivityLogger(Activity activity) {
        this.activity = activity;
    }
}
