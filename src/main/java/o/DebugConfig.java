package o;

/**
 * The point of sale's debug switch. Its files read it under several names (DebugConfig.DEBUG,
 * .enabled, .logEnabled, .debug, .errorEnabled; DebugFlags, AppConfig): all of them are this one value, off in
 * this build, so the debug-only logging and stack traces stay quiet.
 */
public class DebugConfig {
    public static final boolean DEBUG = false;
    public static final boolean enabled = DEBUG;
    public static final boolean logEnabled = DEBUG;
    public static final boolean debug = DEBUG;
    public static final boolean errorEnabled = DEBUG;

    protected DebugConfig() {
    }
}
