package o;

/**
 * A JSON model of a string and a value of any type, read and written by IBinderListTypeAdapter.
 */
public final class StringObjectPair {
    public String first;
    public Object second;
}
