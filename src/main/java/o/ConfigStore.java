package o;

/**
 * Process-wide network settings of the point-of-sale clients. networkEnabled is cleared by a
 * user-management client when it is created.
 */
public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public boolean networkEnabled = true;

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }
}
