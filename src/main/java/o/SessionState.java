package o;

/** Process-wide state of the tag-blacklist function group: its logger when no host supplies one. */
public final class SessionState {
    private static final SessionState INSTANCE = new SessionState();

    public ActivityLogger logger;

    private SessionState() {
    }

    public static SessionState getInstance() {
        return INSTANCE;
    }
}
