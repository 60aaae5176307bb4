/*
 * One JavaFunction instance, registered under three Lua names, that cancels any running Bluetooth
 * discovery. It reports 0, or 1 when the device has no adapter or the permission check fails.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.bluetooth.BluetoothAdapter;

public final class BluetoothFunctions extends JavaFunction {
    private LuaBindings owner;

    public BluetoothFunctions(LuaBindings owner, LuaState state) {
        super(state);
        this.owner = owner;
    }

    /**
     * bt_deinit(), bt_power(), bt_cancel() (one function): stops a Bluetooth device discovery that
     * is under way; returns 0, or 1 without Bluetooth.
     */
    @Override
    public int execute() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no default adapter, the device has no Bluetooth, and 1 tells the script so.
        if (adapter == null) {
            L.pushNumber(1);
            return 1;
        }
        try {
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
        } catch (SecurityException e) {
            // Without the Bluetooth permission, isDiscovering or cancelDiscovery throws
            // SecurityException. The script then gets 1 instead of a Lua error.
            L.pushNumber(1);
            return 1;
        }
        L.pushNumber(0);
        return 1;
    }
}
