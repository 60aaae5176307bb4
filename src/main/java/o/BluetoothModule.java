package o;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;

/**
 * The Bluetooth module of an XLA session (set up by the Lua Bluetooth group): its adapter, the
 * receiver of discovery broadcasts and the callback that reports to the script.
 */
public final class BluetoothModule {
    public final Activity activity;
    public BluetoothAdapter adapter;
    public BroadcastReceiver receiver;
    public Callback callback;
    public boolean started;

    /** What the module reports to the script. */
    public interface Callback {
        void onResult(String status);

        void onError(String code, String message);

        void onDiscoveryCancelled();
    }

    public BluetoothModule(Activity activity) {
        this.activity = activity;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void start() {
        started = true;
    }

    /** Stops a running discovery. */
    public void stop() {
        started = false;
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }
}
