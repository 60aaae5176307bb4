package core;

import android.app.Activity;
import android.util.Log;

/** Records what a home screen's user opened (a tile tap), in the log under the screen's name. */
public class ActivityLogger {
    private final Activity activity;

    public ActivityLogger(Activity activity) {
        this.activity = activity;
    }

    public void record(String event) {
        Log.i("XipPOS", activity.getClass().getSimpleName() + " opened " + event);
    }
}
