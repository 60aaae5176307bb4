package o;

/**
 * A JSON model read and written by AttributesTypeAdapter.
 */
public final class AttributesRecord {
    public String second;
    public String first;
    public String fourth;
    public String third;
    public String sixth;
    public String fifth;
    public String seventh;
    public String eighth;
}
