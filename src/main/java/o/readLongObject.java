package o;

/**
 * An element of validateObjectHeader's array, read and written through Gson; none of its members
 * is read by name.
 */
public final class readLongObject {
}
