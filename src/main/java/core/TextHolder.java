package core;

/**
 * A JSON model read and written by CharTypeAdapter.
 */
public final class TextHolder {
    public String text;
}
