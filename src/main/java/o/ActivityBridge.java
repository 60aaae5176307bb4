package o;

import android.app.Activity;

/**
 * The activity the XMS function group (o.XmsLuaFunctions) works for: one per host activity,
 * kept by the host or, without one, in the POS session.
 */
public final class ActivityBridge {
    public final Activity activity;

    public ActivityBridge(Activity activity) {
        this.activity = activity;
    }
}
