package o;

import java.util.Map;

/**
 * Receives the outcome of a request that HttpRequestTask sends for a client: a reply (as a
 * message, a bundle or key/values), progress, or a failure.
 */
public interface WebSocketCallback {
    void wsKeyValueResponse(Map<Object, Object> map, String tag);

    void wsResponse(WsBundle wsBundle, String tag);

    void wsProgressUpdate(String tag);

    void wsFailure(String errorMessage, String errorDetail);

    void wsResponse(WsMessage wsMessage, String tag);
}
