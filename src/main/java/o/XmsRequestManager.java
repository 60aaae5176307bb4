/*
 * Keeps per-request state in the static requests map and sends each request through a
 * WebServiceApi client, relaying results to a listener. createRequest numbers an entry and stores
 * the target URL, the callback message, a params map and the first segment of the request text;
 * putParam and putParamObject add params. send builds the body with ApiClient and hands it to
 * sendRequest, which chooses the server URL and content type. The WebSocketListener methods file
 * each response in its entry and pass it on under the entry's callback message; close removes the
 * entry and stops the service.
 */
package o;

import client.WebSocketListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.WebServiceApi;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class XmsRequestManager implements WebSocketListener {
    public static Map<String, CacheEntry> cache = new HashMap<>();
    /**
     * Shared by all instances and the static methods. Only a constructor creates it, so putParam
     * and putParamObject throw NullPointerException before any instance exists.
     */
    public static Map<String, Object> requests;
    /**
     * The last key handed out. Keys are its decimal string, "1" for the first request, and the
     * counter is never reset.
     */
    private static int counter;
    private final String tag = "XlaXmsMethods";
    private TelemetryState telemetry;
    /**
     * Receives every forwarded callback; each listener method below dereferences it.
     */
    private WebSocketListener reader;
    private Activity activity;
    private WebServiceApi xmsClient;
    /**
     * Assigned only by the three-argument constructor. The other constructors pass it to
     * WebServiceApi while it is still null.
     */
    private XlaController connectionConfig;

    public XmsRequestManager(Activity activity) {
        this.activity = activity;
        telemetry = TelemetryState.getInstance();
        // This cast is outside any try, so the activity must implement WebSocketListener or
        // construction throws ClassCastException.
        reader = (WebSocketListener) activity;
        telemetry.active = true;
        activity.registerReceiver(BatteryInfoHelper.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        try {
            reader = (WebSocketListener) activity;
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.getMessage();
            }
        }
        // Only the first instance creates the map; later instances reuse it, so entries outlive
        // any single instance.
        if (requests == null) {
            requests = new HashMap<>();
        }
        xmsClient = new WebServiceApi(activity, this, connectionConfig);
        activity.registerReceiver(BatteryInfoHelper.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Uses the given reader instead of casting the activity.
     */
    public XmsRequestManager(Activity activity, WebSocketListener reader) {
        this.activity = activity;
        telemetry = TelemetryState.getInstance();
        this.reader = reader;
        activity.registerReceiver(BatteryInfoHelper.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        telemetry.active = true;
        if (requests == null) {
            requests = new HashMap<>();
        }
        xmsClient = new WebServiceApi(activity, this, connectionConfig);
        activity.registerReceiver(BatteryInfoHelper.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public XmsRequestManager(Activity activity, WebSocketListener reader, XlaController connectionConfig) {
        this.activity = activity;
        telemetry = TelemetryState.getInstance();
        try {
            this.reader = reader;
            this.connectionConfig = connectionConfig;
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.getMessage();
            }
        }
        try {
            activity.registerReceiver(BatteryInfoHelper.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        // The callback from connectionConfig replaces the reader passed in. If connectionConfig is
        // null, the NullPointerException is caught and the passed reader stays.
        try {
            this.reader = connectionConfig.getCallback();
            this.connectionConfig = connectionConfig;
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.getMessage();
            }
        }
        this.activity = activity;
        if (requests == null) {
            requests = new HashMap<>();
        }
        xmsClient = new WebServiceApi(activity, this, connectionConfig);
    }

    /**
     * Resolves the server URL and content type for one request, then starts the call. callbackTag
     * here is the request key from send, passed to xmsClient.call unchanged.
     */
    private void sendRequest(String callbackTag, String postParams, String message) {

        FastJsonResponse responseData = new FastJsonResponse(activity);
        String serverUrl = "";
        String reqType;

        // A connected Wi-Fi network selects the WIFI_URL preference, anything else GPRS_URL. The
        // pick is saved as SERVER_URL, which becomes the fallback below.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            reqType = "WIFI";
            serverUrl = responseData.HWType.getString(reqType + "_" + "URL", "");
            SharedPreferences.Editor editor = responseData.HWType.edit();
            editor.putString("SERVER_URL", serverUrl).apply();
        } else {
            reqType = "GPRS";
            serverUrl = responseData.HWType.getString(reqType + "_" + "URL", "");
            SharedPreferences.Editor editor = responseData.HWType.edit();
            editor.putString("SERVER_URL", serverUrl).apply();
        }

        String tempServerUrl;
        try {
            // Looks up the entry under the key of the request being sent; a missing entry falls
            // back to "".
            tempServerUrl = (String) ((Map) requests.get(callbackTag)).get("xmsUrl");
        } catch (Exception e) {
            tempServerUrl = "";
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }

        boolean dataSwitch;

        // the request's own URL wins; otherwise the stored server URL, then the default one
        serverUrl = tempServerUrl;
        if (serverUrl.equalsIgnoreCase("null") || serverUrl.isEmpty()) {
            if (responseData.HWType.getString("SERVER_URL", "").isEmpty()) {
                serverUrl = ApiClient.BASE_URL;
            } else {
                serverUrl = responseData.HWType.getString("SERVER_URL", "");
            }
        }
        String contentType = null;
        // A stored CONTENT_TYPE is sent with a "Content-Type:" prefix; the ApiClient default is
        // used as is.
        if (responseData.HWType.getString("CONTENT_TYPE", "").isEmpty()) {
            contentType = ApiClient.CONTENT_TYPE;
        } else {
            String l = "Content-Type:";
            contentType = l + responseData.HWType.getString("CONTENT_TYPE", "");
        }

        // The check is case-sensitive, so a URL starting "HTTPS:" gives false.
        dataSwitch = serverUrl.startsWith("https:");

        if (xmsClient != null)
            xmsClient.call(callbackTag, serverUrl + postParams.replace("\"", ""), message, contentType, dataSwitch);
    }

    /**
     * Stores callbackTag as the entry's xmsUrl and message as its call_back, which is later handed
     * to the reader with the response. Only the text before the first "|" becomes txt:
     * "GAPP|extra" gives "\"GAPP\"". Returns the new key, or "-1" if anything throws, such as on a
     * null request; by then the counter has already advanced.
     */
    public final String createRequest(String callbackTag, String request, String message) {

        if (activity != null) {
            activity.registerReceiver(BatteryInfoHelper.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        try {
            Map<String, Object> simpleKeyValue = new HashMap<>();
            Map<String, String> headerdata = new HashMap<>();
            counter++;
            String key = String.valueOf(counter);
            Map<String, Object> structureData = new HashMap<>();
            structureData.put("call_back", message);
            structureData.put("xms_param", simpleKeyValue);
            structureData.put("xmsUrl", callbackTag);
            structureData.put("xms_header", headerdata);
            structureData.put("xms_response_base64", new XmsResponse());
            structureData.put("recent_trans", 0);

            requests.put(key, structureData);
            putParam(key, "txt", request.split("\\|")[0]);
            return key;
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.getMessage();
            }
        }
        return "-1";
    }

    /**
     * Stores a param in the entry's xms_param map, overwriting any earlier value with the same
     * name. Unknown keys, and entries without xms_param, are left untouched; the result is always
     * 0.
     */
    public static int putParam(String xmsRequestKey, String paramName, String values) {

        if (requests.containsKey(xmsRequestKey)) {
            @SuppressWarnings("unchecked") HashMap<String, Map<String, Object>> streamingResult = (HashMap) requests.get(xmsRequestKey);
            if (streamingResult.containsKey("xms_param")) {
                Map<String, Object> simpleKeyValue = streamingResult.get("xms_param");

                // The value is quoted first, so it stays a quoted string if the JSON parsing below
                // throws.
                simpleKeyValue.put(paramName, "\"" + values + "\"");

                // Text that ParamUtils reports as a JSON object is replaced by a parsed
                // JSONObject, and a JSON array by a JSONArray. Other text such as abc stays
                // "\"abc\"".
                if (ParamUtils.isJsonObject(values)) {
                    try {
                        // the constructor declares no JSONException; this keeps the catch valid
                        if (false) {
                            throw (JSONException) null;
                        }
                        simpleKeyValue.put(paramName, new JSONObject(values));
                    } catch (JSONException e) {
                        if (DebugConfig.enabled) {
                            e.printStackTrace();
                        }
                    }
                } else if (ParamUtils.isJsonArray(values)) {
                    try {
                        simpleKeyValue.put(paramName, new JSONArray(values));
                    } catch (JSONException e) {
                        if (DebugConfig.enabled) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    simpleKeyValue.put(paramName, "\"" + values + "\"");
                }

                streamingResult.put("xms_param", simpleKeyValue);
                requests.put(xmsRequestKey, streamingResult);

            }
        }
        return 0;
    }

    /**
     * Stores the Gson element as given, without quoting, alongside the strings and org.json values
     * that putParam stores. The casts are unchecked, and unknown keys are ignored with result 0.
     */
    @SuppressWarnings("unchecked")
    public static int putParamObject(String xmsRequestKey, String paramName, JsonElement value) {
        if (requests.containsKey(xmsRequestKey)) {
            Map<String, Object> streamingResult = (Map<String, Object>) requests.get(xmsRequestKey);
            if (streamingResult.containsKey("xms_param")) {
                Map<String, JsonElement> simpleKeyValue = (Map<String, JsonElement>) streamingResult.get("xms_param");
                simpleKeyValue.put(paramName, value);
                streamingResult.put("xms_param", simpleKeyValue);
                requests.put(xmsRequestKey, streamingResult);
            }
        }
        return 0;
    }

    public final int send(String xmsRequestKey) {
        // Adds ln and ps params when ParamUtils has a non-empty ps value. It then builds the body
        // from the entry's params and sends it with the txt param as the URL suffix. Unknown keys
        // send nothing, and the result is always 0.
        String lancode = ParamUtils.getPsValue();
        if (lancode != null && !lancode.isEmpty()) {
            putParam(xmsRequestKey, "ln", ParamUtils.getLnValue());
            putParam(xmsRequestKey, "ps", ParamUtils.getPsValue());
        }
        if (requests.containsKey(xmsRequestKey)) {
            Map<String, Object> simpleKeyValue = (Map) requests.get(xmsRequestKey);
            if (simpleKeyValue.containsKey("xms_param")) {
                Map<String, Object> simpleKeyValue1 = (Map) simpleKeyValue.get("xms_param");
                Map<String, Object> headerData = (Map) simpleKeyValue1.get("xms_header");
                ApiClient xFactory = new ApiClient();
                String msg = xFactory.buildRequest(activity, simpleKeyValue1, headerData);
                String rq = (String) simpleKeyValue1.get("txt");
                // A GAPP reply is read typed, its "xlai" list as XlaEntry[] (as ApiClient reads it)
                xmsClient.responseType = "\"GAPP\"".equals(rq) ? ExtraArgs.class : null;
                // The request key goes to sendRequest as its tag; the callbacks below look entries
                // up by the key they receive.
                sendRequest(xmsRequestKey, rq, msg);

            }
        }
        return 0;
    }

    public final int close(String xmsRequestKey) {
        // Unregistering throws if the receiver is not registered, for example after an earlier
        // close. The exception is caught, so the entry is still removed and the service stopped.
        try {
            if (BatteryInfoHelper.batteryReceiver != null)
                activity.unregisterReceiver(BatteryInfoHelper.batteryReceiver);
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        if (requests.containsKey(xmsRequestKey)) {
            requests.remove(xmsRequestKey);
        }

        // The service is stopped even when the key is unknown.
        ServiceState.running = false;
        ServiceState.stop(activity);
        return 0;
    }

    /** The key the next request will get (createRequest numbers them 1, 2, ...). */
    public static String nextId() {
        return String.valueOf(counter + 1);
    }

    public static String getDefaultValue() {
        return ApiClient.PATH;
    }

    /**
     * Files the response in the entry, replacing the one createRequest stored, and forwards it
     * with the entry's call_back message in place of the key. An unknown key stores nothing and
     * forwards "" as the message.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void wsResponse(XmsResponse response, String xmsRequestKey) {
        Map<String, Object> streamingResult;
        String tempMessage = "";
        if (requests.containsKey(xmsRequestKey)) {
            streamingResult = (HashMap) requests.get(xmsRequestKey);
            if (streamingResult.containsKey("call_back")) {
                tempMessage = (String) streamingResult.get("call_back");
            }
            streamingResult.put("xms_response_base64", response);
            requests.put(xmsRequestKey, streamingResult);
        }
        reader.wsResponse(response, tempMessage);
    }

    /**
     * Binary responses skip the entry and pass the message through unchanged.
     */
    @Override
    public final void wsResponse(BinaryResponse response, String message) {
        reader.wsResponse(response, message);
    }

    /**
     * On failure, the entry gets a synthetic response whose data holds only the fixed "sc" status
     * string, so it holds a result in place of the one from createRequest. The reader gets the
     * original failure text with the call_back message, or with "" for an unknown key.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void wsFailure(String responseMessage, String xmsRequestKey) {
        HashMap<String, Object> streamingResult;
        XmsResponse base64Message;
        String tempMessage = "";
        HashMap<Object, Object> simpleDataFormat;
        if (requests.containsKey(xmsRequestKey)) {
            streamingResult = (HashMap) requests.get(xmsRequestKey);
            if (streamingResult.containsKey("call_back")) {
                tempMessage = (String) streamingResult.get("call_back");
            }
            simpleDataFormat = new HashMap<>();
            simpleDataFormat.put("sc", "8888|Internet connectivity failed");
            base64Message = new XmsResponse();
            base64Message.data = simpleDataFormat;

            streamingResult.put("xms_response_base64", base64Message);
            requests.put(xmsRequestKey, streamingResult);
        }

        reader.wsFailure(responseMessage, tempMessage);
    }

    /**
     * Progress updates and key-value updates go straight to the reader without touching any entry.
     */
    @Override
    public final void wsProgressUpdate(String message) {
        reader.wsProgressUpdate(message);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void wsKeyValueResponse(Map<Object, Object> keyValue, String xmsTxnName) {
        reader.wsKeyValueResponse(keyValue, xmsTxnName);
    }
}
