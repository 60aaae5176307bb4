package o;

/**
 * Runnable that starts a sync job and stores it on the controller as the active sync.
 */
public final class ImagesSyncStarter implements Runnable {
    private ConnectionController controller;
    private AppPreferences preferences;
    private String primary;
    private String secondary;

    @Override
    public final void run() {
        ConnectionController connectionController = this.controller;
        AppPreferences appPreferences = this.preferences;
        String primary = this.primary;
        String secondary = this.secondary;
        // start() runs before the assignment, so activeSync refers to a job that has already
        // started.
        connectionController.activeSync = new SyncJob(connectionController, appPreferences, primary, secondary).start();
    }

    public ImagesSyncStarter(ConnectionController connectionController, AppPreferences appPreferences, String primary, String secondary) {
        this.controller = connectionController;
        this.preferences = appPreferences;
        this.primary = primary;
        this.secondary = secondary;
    }
}
