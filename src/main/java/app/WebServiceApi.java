/*
 * Starts a web request as a background task and shows a loading dialog on the UI thread. call
 * reads an optional timeout override, builds the task from its arguments and this object's fields,
 * posts this object as a Runnable to the UI thread, then starts the task on the shared thread
 * pool. isJson separately checks whether text parses as a JSON object or array.
 */
package app;

import android.app.Activity;
import android.os.AsyncTask;

import o.FastJsonResponse;
import client.WebSocketListener;
import o.ViewUtils;
import o.XlaController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebServiceApi implements Runnable {
    String tag = "WebServiceAPI";
    public ViewUtils task = null;
    public WebSocketListener listener;
    public String requestTag;
    /** The reply type a typed reply is read into; null reads the reply as plain fields. */
    public Class<?> responseType;
    /**
     * Defaults that call replaces when a "ttout" value is stored.
     */
    private int connectTimeout = 30000;
    private int readTimeout = 60000;
    public boolean hideProgress = false;
    private String defaultMessage = "Connecting...";
    public String progressMessage = "Connecting...";
    Activity activity;
    XlaController configuration;

    public WebServiceApi(Activity activity, WebSocketListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public WebServiceApi(Activity activity, WebSocketListener listener, XlaController configuration) {
        this.activity = activity;
        this.listener = listener;
        this.configuration = configuration;
    }

    public final void call(String url, String action, String body, String extra, boolean showDialog) {
        String requestBody;
        try {
            // A non-empty "ttout" value sets both timeouts to the same number, so "45000" makes
            // connect and read 45000. A non-numeric value throws on the first parse, so both keep
            // their earlier values.
            String string = new FastJsonResponse(this.activity).HWType.getString("ttout", "");
            if (string != null && !string.isEmpty()) {
                this.connectTimeout = Integer.parseInt(string);
                this.readTimeout = Integer.parseInt(string);
            }
        } catch (Exception e) {
            e.getMessage();
            boolean debug = DebugFlags.enabled;
        }
        // A null body is sent as an empty string.
        if (body == null) {
            requestBody = "";
        } else {
            requestBody = body;
        }
        this.task = new ViewUtils(url, this.activity, this.listener, this, showDialog, this.hideProgress, this.progressMessage, this.connectTimeout, this.readTimeout, action, 1, requestBody, extra);
        ViewUtils viewUtils = this.task;
        viewUtils.url = action;
        viewUtils.requestMethod = 1;
        viewUtils.requestBody = null;
        viewUtils.contentType = this.requestTag;
        if (requestBody != null) {
            viewUtils.requestBody = requestBody;
        }
        if (extra != null) {
            viewUtils.header = extra;
        }
        // If call runs on the UI thread, runOnUiThread executes run at once, so the dialog is
        // shown before the task is queued.
        this.activity.runOnUiThread(this);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of in the
        // default serial order.
        this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Tries an object first, then an array. "{}" and "[1]" give true, while "42" and "abc" give
     * false.
     */
    public static boolean isJson(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e2) {
                return false;
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoadingDialog.showing = true;
        LoadingDialog.show(this.activity);
    }
}
