package o;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Runs a SettingsSync off the main thread. A load that finished after this task was asked for
 * (its "cfgChk" time) answers it: the login asks again on each turn of its loop until one has.
 */
public final class SettingsSyncTask extends AsyncTask<Void, Void, Boolean> {
    private final SettingsSync sync;
    private final Activity activity;
    private final long asked = System.currentTimeMillis();

    public SettingsSyncTask(SettingsSync sync, Activity activity) {
        this.sync = sync;
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String loaded = new AppPreferences(activity).prefs.getString("cfgChk", "");
        if (loaded.matches("\\d+") && Long.parseLong(loaded) >= asked) {
            return true;
        }
        return sync.load(activity);
    }
}
