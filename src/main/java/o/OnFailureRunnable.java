package o;

import android.view.WindowManager;

/** Runs on the UI thread when a user-management request fails: lets the screen turn off again. */
public final class OnFailureRunnable implements Runnable {
    private final UserManagementClient client;

    public OnFailureRunnable(UserManagementClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
