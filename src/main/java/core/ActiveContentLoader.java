package core;

import android.app.Activity;

/**
 * Loads a dashboard's active content: the active XLA runs its dashboard script in home-active
 * mode, whose screen the dashboard shows in its active area. Its host takes the requests' replies.
 */
public class ActiveContentLoader {
    private final Activity activity;

    /** The dashboard that hosts the active content receives the web-service replies of its script. */
    public interface Callback extends client.WebSocketListener {
    }

    public ActiveContentLoader(Activity activity) {
        this.activity = activity;
    }

    /** xlaName may carry ".xla"; the engine is started on the bare name. */
    public void load(String xlaName) {
        String name = xlaName.contains(".xla") ? xlaName.substring(0, xlaName.indexOf(".xla")) : xlaName;
        new o.AppManager(activity, null, null, null, "", false, "", "", false).startXla(name, "", "homeactive");
    }
}
