/*
 * Runs an Android service that hands each incoming intent to a ServiceHelper. The destroyed flag
 * records that the service ended, either through onDestroy or through the helper's onFinished
 * callback. The next onStartCommand then stops the old helper and creates a new one before it
 * handles the intent.
 */
package o;

import android.content.Intent;

public class QuickScanLibrary$CameraType extends BaseService implements ServiceHelper.Callback {
    private boolean destroyed;
    private ServiceHelper helper;

    static {
        Logger.setTag("SystemAlarmService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initHelper();
        // The flag is cleared after initHelper so that a new service starts with a live helper.
        this.destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
        this.helper.stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Covers a start after onFinished or onDestroy, where the old helper must not be reused.
        if (this.destroyed) {
            Logger.debug();
            this.helper.stop();
            initHelper();
            this.destroyed = false;
        }
        // A null intent is never passed on, but the start is still reported with the same return
        // value.
        if (!(intent == null)) {
            this.helper.handleIntent(intent, startId);
        }
        return 3;
    }

    @Override
    public final void onFinished() {
        this.destroyed = true;
        Logger.debug();
        // Notifies the rest of the program before stopSelf asks the system to stop the service.
        EligibilityCheckRequest.onServiceFinished();
        stopSelf();
    }

    private void initHelper() {
        ServiceHelper serviceHelper = new ServiceHelper(this);
        this.helper = serviceHelper;
        // Only a helper without a service gets this instance attached. If one is already set, the
        // helper is left as it is.
        if (!(serviceHelper.service == null)) {
            Logger.debug();
            return;
        }
        serviceHelper.service = this;
    }
}
