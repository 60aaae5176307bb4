package o;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Runs a SettingsSync off the main thread. A load that finished after this task was asked for
 * (a new "cfgChk") answers it: the login asks again on each turn of its loop until one has.
 */
public final class SettingsSyncTask extends AsyncTask<Void, Void, Boolean> {
    private final SettingsSync sync;
    private final Activity activity;
    private final String loadedWhenAsked;

    public SettingsSyncTask(SettingsSync sync, Activity activity) {
        this.sync = sync;
        this.activity = activity;
        this.loadedWhenAsked = new AppPreferences(activity).prefs.getString("cfgChk", "");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (!new AppPreferences(activity).prefs.getString("cfgChk", "").equals(loadedWhenAsked)) {
            return true;
        }
        return sync.load(activity);
    }
}
