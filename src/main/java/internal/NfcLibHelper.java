package internal;

/**
 * Helper object that XipNfcLib creates with its singleton to carry the tag operations of the
 * card library. The library keeps one per instance; it holds no state of its own.
 */
public final class NfcLibHelper {
    public NfcLibHelper() {
    }
}
