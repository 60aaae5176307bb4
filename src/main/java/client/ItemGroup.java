package client;

/**
 * A JSON model read and written by ReadLongTypeAdapter.
 */
public final class ItemGroup {
    public Item[] items;
    public String text;
}
