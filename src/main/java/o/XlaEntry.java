package o;

/** One XLA of a GAPP reply's "xlai" list: name, package, version, first-time flag and operation. */
public class XlaEntry {
    public String xla;
    public String xpkg;
    public String xver;
    public String ft;
    public String opt;

    @Override
    public String toString() {
        return xla;
    }
}
