/*
 * Hands an activity result to the DeviceUtilsKt singleton once the stored utils instance reports
 * ready, checking again every 5 ms until it does.
 */
package o;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

public final class DeliverResultRunnable implements Runnable {
    private DeviceUtilsKt utils;
    private Activity activity;
    private int requestCode;
    private int resultCode;
    private Intent data;

    @Override
    public final void run() {
        // Not ready yet: try again shortly.
        if (!this.utils.ready) {
            // A fresh copy with the same arguments is posted on a Handler bound to the current
            // thread's Looper, so this thread must have one.
            new Handler().postDelayed(new DeliverResultRunnable(this.utils, this.activity, this.requestCode, this.resultCode, this.data), 5L);
        } else {
            DeviceUtilsKt.getInstance().deliverResult(this.requestCode, this.resultCode, this.data);
        }
    }

    public DeliverResultRunnable(DeviceUtilsKt deviceUtilsKt, Activity activity, int requestCode, int resultCode, Intent data) {
        this.utils = deviceUtilsKt;
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
