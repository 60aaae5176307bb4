package o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What an XLA update collects while it runs: its log entries and the requests still pending. Both
 * are emptied when the update finishes or reports to its script.
 */
public final class SessionStore {
    public static final Map<String, Object> entries = new HashMap<>();
    public static final List<Object> pending = new ArrayList<>();

    private SessionStore() {
    }
}
