package o;

/** Whether an XMS request manager is live in this process (set when one is created). */
public final class TelemetryState {
    private static final TelemetryState INSTANCE = new TelemetryState();

    public boolean active;

    private TelemetryState() {
    }

    public static TelemetryState getInstance() {
        return INSTANCE;
    }
}
