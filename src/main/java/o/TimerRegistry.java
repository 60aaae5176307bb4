package o;

import java.util.HashMap;
import java.util.Timer;

/** The timers the XLA scripts started, by name, so that the host can cancel them all when it closes. */
public final class TimerRegistry {
    public static final HashMap<String, Timer> timers = new HashMap<>();

    private TimerRegistry() {
    }
}
