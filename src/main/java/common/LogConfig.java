package common;

/** The point of sale's debug switch under the name the inner home screens use (see o.DebugConfig). */
public class LogConfig extends o.DebugConfig {
    protected LogConfig() {
    }
}
