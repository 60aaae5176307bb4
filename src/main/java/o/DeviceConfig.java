package o;

import java.security.KeyStore;

/**
 * The XMS client's device state: the key store holding the session key "COMMKEY" and the device
 * key "XPK" (the AndroidKeyStore; where the platform offers none, an empty in-memory key store, so
 * the session key stays the one kept in the POS settings), and the start screen the last
 * configuration named (posStart).
 */
public final class DeviceConfig {
    public static final KeyStore keyStore = openKeyStore();
    private static DeviceConfig instance;

    public String posStart = "";

    private DeviceConfig() {
    }

    public static synchronized DeviceConfig instance() {
        if (instance == null) {
            instance = new DeviceConfig();
            XipApp app = XipApp.getInstance();
            if (app != null) {
                instance.posStart = new AppPreferences(app).prefs.getString("posStart", "");
            }
        }
        return instance;
    }

    private static KeyStore openKeyStore() {
        try {
            KeyStore store = KeyStore.getInstance("AndroidKeyStore");
            store.load(null);
            return store;
        } catch (Exception e) {
            try {
                KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
                store.load(null, null);
                return store;
            } catch (Exception e2) {
                throw new IllegalStateException("no key store", e2);
            }
        }
    }
}
