package o;

import java.util.HashMap;
import java.util.Map;

/**
 * XMS transactions whose replies are only acknowledged, keyed by transaction (txt): o.ApiClient
 * drops the entry when the reply comes and reports no body for it.
 */
public final class PendingXmsRequests {
    public static final Map<String, Object> requests = new HashMap<>();

    private PendingXmsRequests() {
    }
}
