package o;

/**
 * The screen host that receives the host's (o.AppManager) result codes: onResult for a plain
 * result, onTriggerResult for the first result after the host was made the shared instance.
 */
public interface ResultHandler {

    void onResult(String errorCode, String status);

    void onTriggerResult(String errorCode, String status);
}
