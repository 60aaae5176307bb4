package o;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a SettingsSync off the main thread. A task asked for while an earlier one is still queued
 * or running shares that one's load. The login overrides onPostExecute to go on once the
 * configuration is loaded.
 */
public class SettingsSyncTask extends AsyncTask<Void, Void, Boolean> {
    private static final AtomicInteger pending = new AtomicInteger();
    private final SettingsSync sync;
    private final Activity activity;
    private final boolean sharesEarlierLoad = pending.getAndIncrement() > 0;

    public SettingsSyncTask(SettingsSync sync, Activity activity) {
        this.sync = sync;
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            return sharesEarlierLoad || sync.load(activity);
        } finally {
            pending.decrementAndGet();
        }
    }
}
