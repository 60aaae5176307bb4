package o;

import java.security.KeyStore;

/**
 * How the HTTP transport (o.ViewUtils) talks to the XMS server: whether replies come as plain JSON
 * (true) or as a JSON envelope whose payload carries Base64-encoded JSON, read from the POS
 * setting "plainResponses" ("0" selects the envelope; plain otherwise), and the client key store
 * for HTTPS with a client certificate (null: the platform's default key and trust managers).
 */
public final class SecurityConfig {
    private static SecurityConfig instance;

    public static KeyStore clientKeyStore;

    public boolean plainResponses = true;

    private SecurityConfig() {
    }

    public static synchronized SecurityConfig getInstance() {
        if (instance == null) {
            instance = new SecurityConfig();
            XipApp app = XipApp.getInstance();
            if (app != null) {
                instance.plainResponses = !"0".equals(new AppPreferences(app).prefs.getString("plainResponses", ""));
            }
        }
        return instance;
    }
}
