package o;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the device configuration from the XMS server: one GCON request, sent and read on the
 * calling (background) thread, whose reply fields are stored in the POS settings with the time
 * of the load ("cfgChk", which XipPosApplication.isSettingsLoaded looks for). The server is the
 * "SERVER_URL" setting (else WIFI_URL, GPRS_URL, then ApiClient.BASE_URL), the request is built
 * and, for an encoded reply, read by o.ApiClient.
 */
public final class SettingsSync {

    /** Runs the GCON exchange; true when the configuration was stored. */
    public boolean load(Activity activity) {
        SharedPreferences settings = new AppPreferences(activity).prefs;
        String server = settings.getString("SERVER_URL", "");
        if (server.isEmpty()) {
            server = settings.getString("WIFI_URL", "");
        }
        if (server.isEmpty()) {
            server = settings.getString("GPRS_URL", "");
        }
        if (server.isEmpty()) {
            server = ApiClient.BASE_URL;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("txt", "\"GCON\"");
        HttpURLConnection connection = null;
        try {
            String body = new ApiClient().buildRequest(activity, request, null);
            connection = (HttpURLConnection) new URL(server + "GCON").openConnection();
            String contentType = settings.getString("CONTENT_TYPE", "");
            connection.setRequestProperty("Content-Type", contentType.isEmpty()
                    ? ApiClient.CONTENT_TYPE.substring(ApiClient.CONTENT_TYPE.indexOf(':') + 1) : contentType);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                return false;
            }
            StringBuilder reply = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    reply.append(line);
                }
            }
            if (SecurityConfig.getInstance().plainResponses) {
                XmsResponse response = new ResponseReader().wrap("GCON", reply.toString(), "");
                SharedPreferences.Editor editor = settings.edit();
                for (Map.Entry<Object, Object> entry : response.data.entrySet()) {
                    editor.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
                editor.putString("cfgChk", String.valueOf(new Date().getTime())).apply();
            } else {
                new ApiClient().parseResponse(activity, reply.toString(), reply.toString());
            }
            return !settings.getString("cfgChk", "").isEmpty();
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
