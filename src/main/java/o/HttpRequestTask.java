package o;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsafen.xippos.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends one request of a point-of-sale client to the server and reports the reply to the client's
 * WebSocketCallback on the UI thread. The request is POSTed off the UI thread; while it runs the
 * screen is kept on and, when the client asks for it ({@code encrypted}), a progress dialog shows
 * the text the client gave ({@code baseUrl}). A reply is the same envelope as the request
 * ({"version", "body": Base64 of the JSON reply}) or the JSON reply itself.
 */
public class HttpRequestTask {
    private static final int CONNECT_TIMEOUT_MS = 30_000;
    private static final int READ_TIMEOUT_MS = 60_000;

    private final Activity activity;
    private final WebSocketCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;

    /** Whether the request shows a progress dialog. */
    public boolean encrypted;
    /** The progress dialog's text. */
    public String baseUrl;

    public HttpRequestTask(Activity activity, WebSocketCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void execute(String tag, String url, String payload, String contentType, boolean secured) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (encrypted && baseUrl != null && !baseUrl.isEmpty() && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(baseUrl);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        callback.wsProgressUpdate(tag);
        Thread worker = new Thread(() -> {
            try {
                String reply = post(url, payload, contentType, secured);
                WsMessage message = parse(reply);
                mainHandler.post(() -> {
                    dismiss();
                    callback.wsResponse(message, tag);
                });
            } catch (Exception e) {
                String text = activity.getString(R.string.conn_failed);
                String detail = String.valueOf(e.getMessage());
                mainHandler.post(() -> {
                    dismiss();
                    callback.wsFailure(text, detail);
                });
            }
        }, "HttpRequestTask-" + tag);
        worker.start();
    }

    private void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private static String post(String url, String payload, String contentType, boolean secured) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (secured && !(connection instanceof HttpsURLConnection)) {
            connection.disconnect();
            throw new IOException("a secured server needs an https URL: " + url);
        }
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            int colon = contentType.indexOf(':');
            if (colon > 0) {
                connection.setRequestProperty(contentType.substring(0, colon).trim(), contentType.substring(colon + 1).trim());
            }
            byte[] body = payload.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Unwraps the Base64 "body" of an envelope when there is one, then reads the reply. */
    static WsMessage parse(String reply) {
        JsonElement element = JsonParser.parseString(reply);
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            JsonElement body = object.get("body");
            if (body != null && body.isJsonPrimitive()) {
                String json = new String(Base64.decode(body.getAsString(), Base64.DEFAULT), StandardCharsets.UTF_8);
                element = JsonParser.parseString(json);
            }
        }
        WsMessage message = new Gson().fromJson(element, WsMessage.class);
        message.normalize();
        return message;
    }
}
