package o;

import client.WebSocketListener;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Holds the owner, Lua state, activity, command name and bridge for one registered command. The
 * caller passes the same state twice.
 */
final class LuaRegistrationFunction extends JavaFunction {
    private Activity activity;
    private String functionName;
    private XmsLuaFunctions luaObject;
    private LuaState luaState;
    private ActivityBridge posActivity;

    LuaRegistrationFunction(XmsLuaFunctions owner, LuaState state, LuaState functionState, Activity activity, String functionName, ActivityBridge bridge) {
        super(state);
        this.luaObject = owner;
        this.luaState = functionState;
        this.activity = activity;
        this.functionName = functionName;
        this.posActivity = bridge;
    }

    /**
     * Runs the command this object was registered under (Lua arguments from stack index 2):
     * <ul>
     * <li>xal_xms_init(url, txt, callback): a new XMS request (o.XmsRequestManager); its key.</li>
     * <li>xal_xms_add_params / xal_xms_add_header_params(key, name, value): a body or header field; 0.</li>
     * <li>xal_xms_request(key): sends it; xal_xms_deInit(key): drops it; 0.
     * xal_xms_get_params(key, name): a field of its reply, or nil; xal_xms_getcontentType(): the
     * content type the requests go with.</li>
     * <li>xal_xms_setIMSInum(imsi): kept as the "imsi" setting GetIMSINumber reads; 0.
     * xal_xms_get_GPSLocation(): the last position loc_Subscribe received (latitude, longitude).
     * xip_launchUrl(url): opens it in the browser; 0.</li>
     * <li>xal_xms_getCurrentDateTime, xal_xms_getCurrentDate, xal_xms_timeStamp: the device clock
     * ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", epoch seconds).</li>
     * <li>isNetworkAvailable, xal_xms_isSIMAvailable: 1 or 0.</li>
     * <li>xal_xms_setURL(url): the XMS server URL for Wi-Fi and mobile data; 0.</li>
     * <li>xip_updateBlackList(): asks the server for the tag blacklist (GCBL); 0, or -1.</li>
     * <li>xip_isThisTagBlacklisted(tagId): 1 when the tag is on the stored blacklist, else 0.</li>
     * <li>xip_encrypt_sha(text): its SHA-256 as hex.</li>
     * <li>wifi_hotspot_init(): starts the device's HTTP server; its port, or -1.
     * wifi_hotspot_deinit(): stops it; 0.</li>
     * <li>xal_xms_response(): the body of the request a peer is waiting on, or nil.
     * xal_xms_make_response(text): answers it; 0, or -1 when no peer waits.</li>
     * </ul>
     * A command missing its argument returns -1 (nil for xal_xms_response) and an error text.
     * The other names (device power, display, update and upload commands) have nothing on this
     * device to act on and return no results.
     */
    @Override
    public int execute() {
        android.content.SharedPreferences settings = LuaArgs.settings(activity);
        PosSession session = PosSession.getInstance();
        switch (functionName) {
            case "xal_xms_init": {
                XmsRequestManager manager = manager();
                L.pushString(manager.createRequest(LuaArgs.text(L, 1), LuaArgs.text(L, 2), LuaArgs.text(L, 3)));
                return 1;
            }
            case "xal_xms_add_params":
            case "xal_xms_add_header_params":
                if (LuaArgs.count(L) < 3) {
                    return fail(-1);
                }
                if (functionName.equals("xal_xms_add_params")) {
                    XmsRequestManager.putParam(LuaArgs.text(L, 1), LuaArgs.text(L, 2), LuaArgs.text(L, 3));
                } else {
                    addHeader(LuaArgs.text(L, 1), LuaArgs.text(L, 2), LuaArgs.text(L, 3));
                }
                L.pushNumber(0);
                return 1;
            case "xal_xms_request":
                L.pushNumber(manager().send(LuaArgs.text(L, 1)));
                return 1;
            case "xal_xms_deInit":
                L.pushNumber(manager().close(LuaArgs.text(L, 1)));
                return 1;
            case "xal_xms_get_params": {
                Object request = XmsRequestManager.requests == null ? null : XmsRequestManager.requests.get(LuaArgs.text(L, 1));
                Object reply = request instanceof java.util.Map ? ((java.util.Map<?, ?>) request).get("xms_response_base64") : null;
                Object value = reply instanceof XmsResponse && ((XmsResponse) reply).data != null
                        ? ((XmsResponse) reply).data.get(LuaArgs.text(L, 2)) : null;
                if (value == null) {
                    L.pushNil();
                    L.pushString(functionName + ": no " + LuaArgs.text(L, 2) + " in the reply");
                    return 2;
                }
                L.pushString(String.valueOf(value));
                return 1;
            }
            case "xal_xms_getcontentType": {
                String type = settings.getString("CONTENT_TYPE", "");
                L.pushString(type.isEmpty() ? ApiClient.PATH : type);
                return 1;
            }
            case "xal_xms_setIMSInum":
                if (LuaArgs.text(L, 1).isEmpty()) {
                    return fail(-1);
                }
                settings.edit().putString("imsi", LuaArgs.text(L, 1)).apply();
                L.pushNumber(0);
                return 1;
            case "xal_xms_get_GPSLocation":
                L.pushString(settings.getString("lat", ""));
                L.pushString(settings.getString("lng", ""));
                return 2;
            case "xip_launchUrl":
                if (LuaArgs.text(L, 1).isEmpty()) {
                    return fail(-1);
                }
                activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(LuaArgs.text(L, 1)))
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
                L.pushNumber(0);
                return 1;
            case "xal_xms_getCurrentDateTime":
                L.pushString(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
                return 1;
            case "xal_xms_getCurrentDate":
                L.pushString(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
                return 1;
            case "xal_xms_timeStamp":
                L.pushNumber(System.currentTimeMillis() / 1000);
                return 1;
            case "isNetworkAvailable": {
                android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
                L.pushNumber(network != null && network.isConnected() ? 1 : 0);
                return 1;
            }
            case "xal_xms_isSIMAvailable": {
                android.telephony.TelephonyManager telephony = (android.telephony.TelephonyManager) activity.getSystemService(android.content.Context.TELEPHONY_SERVICE);
                L.pushNumber(telephony.getSimState() == android.telephony.TelephonyManager.SIM_STATE_READY ? 1 : 0);
                return 1;
            }
            case "xal_xms_setURL":
                if (LuaArgs.text(L, 1).isEmpty()) {
                    return fail(-1);
                }
                settings.edit().putString("WIFI_URL", LuaArgs.text(L, 1)).putString("GPRS_URL", LuaArgs.text(L, 1)).apply();
                L.pushNumber(0);
                return 1;
            case "xip_updateBlackList": {
                XmsRequestManager manager = manager();
                String key = manager.createRequest("", "GCBL", "");
                L.pushNumber(key.equals("-1") ? -1 : manager.send(key));
                return 1;
            }
            case "xip_isThisTagBlacklisted": {
                if (LuaArgs.text(L, 1).isEmpty()) {
                    return fail(-1);
                }
                L.pushNumber(PendingResultUtil.isListed(activity, LuaArgs.text(L, 1)) ? 1 : 0);
                return 1;
            }
            case "xip_encrypt_sha":
                try {
                    byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                            .digest(LuaArgs.text(L, 1).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    StringBuilder hex = new StringBuilder();
                    for (byte b : digest) {
                        hex.append(String.format("%02x", b));
                    }
                    L.pushString(hex.toString());
                    return 1;
                } catch (java.security.NoSuchAlgorithmException e) {
                    return fail(-1);
                }
            case "wifi_hotspot_init":
                try {
                    if (session.hotspotServer == null) {
                        app.EmbeddedHttpServer server = new app.EmbeddedHttpServer();
                        server.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                        session.hotspotServer = server;
                    }
                    L.pushNumber(session.hotspotServer.getListeningPort());
                    return 1;
                } catch (java.io.IOException e) {
                    L.pushNumber(-1);
                    L.pushString(String.valueOf(e.getMessage()));
                    return 2;
                }
            case "wifi_hotspot_deinit":
                if (session.hotspotServer != null) {
                    session.hotspotServer.stop();
                    session.hotspotServer = null;
                }
                L.pushNumber(0);
                return 1;
            case "xal_xms_response":
                if (session.hotspotServer == null) {
                    L.pushNil();
                    L.pushString("wifi_hotspot_init first");
                    return 2;
                }
                L.pushString(session.hotspotServer.nextRequest());
                return 1;
            case "xal_xms_make_response":
                if (session.hotspotServer == null || LuaArgs.count(L) < 1) {
                    return fail(-1);
                }
                L.pushNumber(session.hotspotServer.answer(LuaArgs.text(L, 1)) ? 0 : -1);
                return 1;
            default:
                return 0;
        }
    }

    /**
     * The XMS request manager; replies go to the script's session (its XlaController posts them to the
     * request's Lua callback), else to the activity when it takes them.
     */
    private XmsRequestManager manager() {
        if (luaObject != null && luaObject.telemetryConfiguration != null) {
            return new XmsRequestManager(activity, null, luaObject.telemetryConfiguration);
        }
        return activity instanceof WebSocketListener
                ? new XmsRequestManager(activity, (WebSocketListener) activity) : new XmsRequestManager(activity, null, null);
    }

    /** Adds a header field to the request key (sent as the "xms_header" param). */
    @SuppressWarnings("unchecked")
    private static void addHeader(String key, String name, String value) {
        Object request = XmsRequestManager.requests == null ? null : XmsRequestManager.requests.get(key);
        if (request instanceof java.util.Map) {
            java.util.Map<String, Object> params = (java.util.Map<String, Object>) ((java.util.Map<String, Object>) request).get("xms_param");
            java.util.Map<String, Object> header = (java.util.Map<String, Object>) params.get("xms_header");
            if (header == null) {
                header = new java.util.HashMap<>();
                params.put("xms_header", header);
            }
            header.put(name, value);
        }
    }

    private int fail(int code) {
        L.pushNumber(code);
        L.pushString(functionName + ": argument missing or not usable");
        return 2;
    }
}
