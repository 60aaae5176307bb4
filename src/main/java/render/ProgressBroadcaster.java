package render;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The key-event registration of the menu shown; release() ends it when the next screen comes. */
final class ProgressBroadcaster {
    /** Set while a registration waits to be released. */
    static boolean pending;
    private final Context context;
    private BroadcastReceiver receiver;

    ProgressBroadcaster(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
        pending = true;
    }

    void release() {
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
}
