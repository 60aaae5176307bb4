package o;

/** The point of sale's debug switch under the name some of its files use (see o.DebugConfig). */
public class LogConfig extends o.DebugConfig {
    protected LogConfig() {
    }
}
