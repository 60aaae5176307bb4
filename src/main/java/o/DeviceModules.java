package o;

/** The device modules an XLA session has set up; null until a script sets one up. */
public final class DeviceModules {
    public BluetoothModule bluetoothModule;
}
