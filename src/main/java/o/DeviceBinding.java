package o;

/**
 * A JSON model read and written by DeviceBindingAdapter.
 */
public final class DeviceBinding {
    public String deviceId;
    public String model;
    public long timestamp;
}
