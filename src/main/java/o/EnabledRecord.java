package o;

/**
 * A JSON model read and written by EnabledTypeAdapter.
 */
public final class EnabledRecord {
    public String fifth;
    public String first;
    public String fourth;
    public String second;
    public String third;
}
