package core;

/**
 * A JSON model read and written by ReadFloatTypeAdapter.
 */
public final class StringHolder {
    public String content;
}
