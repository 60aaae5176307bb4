package client;

/**
 * A JSON model read and written by ReadListTypeAdapter.
 */
public final class InfoRecord {
    public String result;
    public String text;
    public String extra;
    public String type;
    public String primary;
    public String secondary;
    public String value;
}
