package o;

/**
 * Abstract record that pairs a datatransport EventInternal and TransportContext with a long
 * timestamp.
 */
public abstract class ErrorMessage {
    public abstract com.google.android.datatransport.runtime.EventInternal instance();

    public abstract com.google.android.datatransport.runtime.TransportContext required();

    public abstract long timestamp();

    public ErrorMessage() {
    }
}
