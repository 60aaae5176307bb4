package o;

/** The point of sale's debug switch under the name the transaction list uses (see o.DebugConfig). */
public class Debug extends o.DebugConfig {
    public static final boolean ENABLED = DEBUG;

    protected Debug() {
    }
}
