package o;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Runs a SettingsSync off the main thread. Each task runs its own load. The login overrides
 * onPostExecute to go on once the configuration is loaded.
 */
public class SettingsSyncTask extends AsyncTask<Void, Void, Boolean> {
    private final SettingsSync sync;
    private final Activity activity;

    public SettingsSyncTask(SettingsSync sync, Activity activity) {
        this.sync = sync;
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return sync.load(activity);
    }
}
