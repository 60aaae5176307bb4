package o;

/** The point of sale's debug switch under the name the XMS client uses (see o.DebugConfig). */
public class BuildFlags extends o.DebugConfig {
    protected BuildFlags() {
    }
}
