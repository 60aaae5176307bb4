package internal;

/**
 * Callback that a caller of the NFC card library hands to XipConstants, through which the library
 * reports back to the caller.
 */
public interface XipCallback {
}
