package common;

/** The point of sale's debug switch under the name the NFC function group uses (see o.DebugConfig). */
public class RuntimeFlags extends o.DebugConfig {
    protected RuntimeFlags() {
    }
}
