package o;

/**
 * The point of sale's process-wide XMS session: the activity bridge of the XMS function group when
 * no host supplies one, the hotspot server, and whether an XMS request is under way.
 */
public final class PosSession {
    private static final PosSession INSTANCE = new PosSession();
    private static boolean active;

    public ActivityBridge activityBridge;
    /** The device's HTTP server for peers on its hotspot, while wifi_hotspot_init has it running. */
    public app.EmbeddedHttpServer hotspotServer;

    private PosSession() {
    }

    public static PosSession getInstance() {
        return INSTANCE;
    }

    public static synchronized void setActive(boolean value) {
        active = value;
    }
}
