package o;

/**
 * A JSON model with one string, value, read and written by ValueResponseAdapter.
 */
public final class ValueResponse {
    public String value;
}
