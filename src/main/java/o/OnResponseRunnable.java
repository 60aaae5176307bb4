package o;

import android.view.WindowManager;

/** Runs on the UI thread when a user-management reply arrives: lets the screen turn off again. */
public final class OnResponseRunnable implements Runnable {
    private final UserManagementClient client;

    public OnResponseRunnable(UserManagementClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
