package client;

/**
 * A JSON model that ReadLongTypeAdapter reads and writes through Gson; its members are not read by name anywhere.
 */
public final class Item {
}
