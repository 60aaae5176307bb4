package o;

/**
 * Receives the outcome of the XMS requests the host (o.AppManager) sends for its Lua scripts: the
 * log upload and the tag blacklist results, sent and answered requests, messages and errors.
 * createReporter gives a fresh XMS request manager bound to the host.
 */
public interface RequestListener {

    void onUploadLoggerResult(boolean success, String errorCode, String status);

    void onBlackListResult(boolean status, String transCode, String message);

    void onRequestSent(String code, String message);

    void onMessage(String message);

    void onRequestResult(String errorCode, String message);

    void onWsError(String loadRequestId, String error);

    XmsRequestManager createReporter();
}
