package o;

/**
 * The point of sale's process-wide XMS session: the activity bridge of the XMS function group when
 * no host supplies one, and whether an XMS request is under way.
 */
public final class PosSession {
    private static final PosSession INSTANCE = new PosSession();
    private static boolean active;

    public ActivityBridge activityBridge;

    private PosSession() {
    }

    public static PosSession getInstance() {
        return INSTANCE;
    }

    public static synchronized void setActive(boolean value) {
        active = value;
    }
}
