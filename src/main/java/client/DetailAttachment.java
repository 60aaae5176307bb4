package client;

/**
 * A JSON model that DeserializeIterableTypeAdapter reads and writes through Gson; its members are not read by name anywhere.
 */
public final class DetailAttachment {
}
