package o;

/**
 * A JSON model with one string, value, read and written by IntegerListTypeAdapter.
 */
public final class StringHolder {
    public String value;
}
