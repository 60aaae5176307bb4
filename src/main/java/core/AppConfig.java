package core;

/** The point of sale's debug switch, read as AppConfig.debug by this package (see o.DebugConfig). */
public class AppConfig extends o.DebugConfig {
    protected AppConfig() {
    }
}
