package o;

/** The point of sale's debug switch under the name the XMS client uses (see o.DebugConfig). */
public class BuildFlags extends o.DebugConfig {
    /**
     * The kernel's emulator-build switch, read by the activation screen's hardware-key check
     * (DeviceActivationViewModel); off in this build.
     */
    public static boolean isEmulator;

    protected BuildFlags() {
    }
}
