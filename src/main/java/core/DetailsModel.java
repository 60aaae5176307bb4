package core;

/**
 * A JSON model that ByteTypeAdapter reads and writes through Gson; its members are not read by name anywhere.
 */
public final class DetailsModel {
}
