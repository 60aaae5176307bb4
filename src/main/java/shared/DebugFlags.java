package shared;

/** The point of sale's debug switch, as the files of this package name it (see o.DebugConfig). */
public class DebugFlags extends o.DebugConfig {
    protected DebugFlags() {
    }
}
