package o;

/** One entry of an LTS reply's transfer list: to, transaction id and from. */
public class TelemetryEvent {
    public String to;
    public String tid;
    public String fr;
}
