package common;

/** The point of sale's debug switch, read as AppConfig.DEBUG by this package (see o.DebugConfig). */
public class AppConfig extends o.DebugConfig {
    protected AppConfig() {
    }
}
