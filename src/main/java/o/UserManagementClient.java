/*
 * Sends user-management requests over HTTP and passes the results to a listener. send builds the
 * URL from ApiConfig.baseUrl plus the action, turns the body into a JSON envelope with
 * encodePayload, and starts an HttpRequestTask with this object as its callback. The failure and
 * message callbacks post a runnable to the UI thread and then forward to the listener, while the
 * other three callbacks do nothing.
 */
package o;

import android.app.Activity;
import android.util.Base64;

import com.solsafen.xippos.modules.user_management.interfaces.UserMngResponseInterface;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class UserManagementClient implements WebSocketCallback {
    private static String path = "cp/mca";
    private static String contentType = ("Content-Type:" + path);
    public Activity activity;
    private ConfigStore configStore = null;
    private final String endpoint = "http://203.0.113.10/xms/api/txn/";
    private UserMngResponseInterface listener;

    public UserManagementClient(Activity activity, UserMngResponseInterface listener) {
        this.activity = activity;
        this.listener = listener;
        this.configStore = ConfigStore.getInstance();
        this.configStore.networkEnabled = false;
    }

    public final void send(String action, String body, boolean encrypted, String baseUrl) {
        HttpRequestTask task = new HttpRequestTask(this.activity, this);
        task.encrypted = encrypted;
        // A null argument leaves the task's own baseUrl as it is; the URL below is still built
        // from ApiConfig.baseUrl.
        if (baseUrl != null) {
            task.baseUrl = baseUrl;
        }
        boolean debug = DebugConfig.debug;
        boolean httpSecured = ApiConfig.baseUrl.startsWith("https:");
        String tag = "uerManagment";
        String url = ApiConfig.baseUrl + action;
        String payload = this.encodePayload(body);
        task.execute(tag, url, payload, contentType, httpSecured);
    }

    // Wraps the Base64-encoded body in a versioned JSON envelope.
    private String encodePayload(String body) {
        // If UTF-8 encoding throws, this empty array stays, so the envelope carries an empty body.
        byte[] bytes = new byte[]{};
        try {
            bytes = body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (DebugConfig.debug) {
                e.printStackTrace();
            }
        }
        // Flag 0 is Base64.DEFAULT, which breaks long output into lines; removing "\n" keeps the
        // encoded body on one line.
        String encoded = Base64.encodeToString(bytes, 0).replace("\n", "");
        new PayloadBuilder();
        RequestPayload requestPayload = new RequestPayload();
        requestPayload.version = "3";
        requestPayload.body = encoded;
        // Reads the stored msisdn, falling back to an empty string when none is saved.
        requestPayload.msisdn = new PreferenceHelper(this.activity).preferences.getString("msisdn", "");
        String json = new com.google.gson.Gson().toJson(requestPayload, RequestPayload.class);
        return json;
    }

    @Override
    public void wsKeyValueResponse(Map<Object, Object> map, String tag) {
    }

    @Override
    public void wsResponse(WsBundle wsBundle, String tag) {
    }

    @Override
    public void wsProgressUpdate(String tag) {
    }

    @Override
    public void wsFailure(String errorMessage, String errorDetail) {
        // The listener is called directly on the current thread, not inside the runnable posted
        // here.
        this.activity.runOnUiThread(new OnFailureRunnable(this));
        this.listener.wsFailure(errorMessage);
    }

    @Override
    public void wsResponse(WsMessage wsMessage, String tag) {
        this.activity.runOnUiThread(new OnResponseRunnable(this));
        this.listener.wsResponse(wsMessage);
    }

}
