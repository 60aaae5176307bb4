package o;

/**
 * Run off the main thread when the screen host resumes: when a screen-package update is pending
 * (setting "sapp" is "1"), it starts the update (SAPP -> GAPP -> DAPP -> SDAPP) with the XLAs
 * installed now.
 */
public final class ResumeSyncTask implements Runnable {
    private final DashboardActivity activity;

    public ResumeSyncTask(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ("1".equals(new AppPreferences(activity).prefs.getString("sapp", "0"))) {
            PendingResultUtil$ResultConverter converter = new PendingResultUtil$ResultConverter();
            converter.activity = activity;
            converter.connectionConfig = activity.getXlaEngine();
            converter.startSync(XlaStore.xlaList);
        }
    }
}
