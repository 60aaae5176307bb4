package o;

/** The XLA update (or update request) under way in this process, or null. */
public final class ActiveUpdate {
    public static Object current;

    private ActiveUpdate() {
    }
}
