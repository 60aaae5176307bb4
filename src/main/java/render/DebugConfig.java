package render;

/** The point of sale's debug switch, as the files of this package name it (see o.DebugConfig). */
public class DebugConfig extends o.DebugConfig {
    protected DebugConfig() {
    }
}
