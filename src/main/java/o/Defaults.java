package o;

/** Fixed values of the XLA parser. */
public final class Defaults {

    /**
     * The prefix a string reference without one gets when the parser has no host to name the
     * running XLA: the shared "Global" string table, whose keys read "Global:&lt;name&gt;".
     */
    public static final String DEFAULT_PREFIX = "Global";

    private Defaults() {
    }
}
