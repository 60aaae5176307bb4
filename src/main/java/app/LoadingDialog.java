package app;

import android.app.Activity;
import android.widget.Toast;

/**
 * The notice app.WebServiceApi gives while it connects: a short "Connecting..." toast on the
 * calling activity. showing records that a request has started.
 */
public final class LoadingDialog {
    public static boolean showing;

    private LoadingDialog() {
    }

    public static void show(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, "Connecting...", Toast.LENGTH_SHORT).show();
        }
    }
}
