package o;

/**
 * Kiosk settings of the screen host. With hiddenKeysEnabled, pressing F3 or F4 five times leaves the
 * locked app for the developer or system settings; off by default, so the kiosk lock holds.
 */
public final class KioskConfig {
    public static boolean hiddenKeysEnabled;

    private KioskConfig() {
    }
}
