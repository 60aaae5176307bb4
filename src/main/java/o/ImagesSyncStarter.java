/*
 * Runnable that builds an ImagesSyncTimer from the captured controller, preferences and two
 * strings, then starts it. It stores the value that start() returns in the controller's
 * countDownTimer field.
 */
package o;

public final class ImagesSyncStarter implements Runnable {
    private PendingResultUtil$ResultConverter controller;
    private FastJsonResponse preferences;
    private String primary;
    private String secondary;

    @Override
    public final void run() {
        PendingResultUtil$ResultConverter connectionController = this.controller;
        FastJsonResponse appPreferences = this.preferences;
        String primary = this.primary;
        String secondary = this.secondary;
        // Each run creates a new timer, and the field keeps only the one from the latest run.
        connectionController.countDownTimer = new ImagesSyncTimer(connectionController, appPreferences, primary, secondary).start();
    }

    public ImagesSyncStarter(PendingResultUtil$ResultConverter connectionController, FastJsonResponse appPreferences, String primary, String secondary) {
        this.controller = connectionController;
        this.preferences = appPreferences;
        this.primary = primary;
        this.secondary = secondary;
    }
}
