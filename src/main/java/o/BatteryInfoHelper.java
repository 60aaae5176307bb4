/*
 * Collects device and battery state into a request header for outgoing payloads. buildPayload
 * fills a RequestHeader from saved preferences, the sticky battery broadcast, app and device info
 * and this instance's fixed session, device and network values, then optionally merges caller
 * entries into it. The static batteryReceiver keeps batteryLevel and batteryCharging current and
 * re-broadcasts them under batteryUpdateAction, so those static fields are shared by every
 * instance.
 */
package o;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class BatteryInfoHelper {
    /**
     * Battery percent as text, "0" until batteryReceiver first runs.
     */
    public static String batteryLevel = "0";
    public static boolean batteryCharging;
    private static int signalLevel;
    private String sessionTag;
    public static String batteryUpdateAction = "local_battery_update";
    private String deviceType;
    private String networkType;
    private ClientIdentity allowlist;
    /**
     * Once registered for battery broadcasts, each event overwrites the static level and charging
     * flag and sends them on as a local_battery_update broadcast with the extras batteryUpdate,
     * batteryChargeStatus and batteryState.
     */
    public static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing level extra gives "0".
            batteryLevel = String.valueOf(intent.getIntExtra("level", 0));
            batteryCharging = BatteryInfoHelper.isCharging(context);
            // A power-disconnected event forces charging off even if isCharging still reads a
            // plugged state from the sticky battery intent.
            if (intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                batteryCharging = false;
            }
            Intent update = new Intent(batteryUpdateAction);
            update.putExtra("batteryUpdate", "1");
            update.putExtra("batteryChargeStatus", batteryCharging);
            update.putExtra("batteryState", batteryLevel);
            context.sendBroadcast(update);
        }
    };

    /**
     * Fixed per instance: an empty session tag, device type "0", network type "3", and the client
     * identity later sent as the header's client object.
     */
    public BatteryInfoHelper() {
        this.sessionTag = "";
        this.deviceType = "0";
        this.networkType = "3";
        this.allowlist = new ClientIdentity("XipPOSApp", "XipPOSApp");
    }

    /**
     * Returns the header as text. With no extras it is header.toString(); with a non-empty map,
     * the header's fields are parsed into a map, each entry is added, and the result is re-wrapped
     * as "header":{...}. Each call also bumps the stored rno counter.
     */
    public final String buildPayload(Activity activity, Map<String, Object> map) {
        RequestHeader header = new RequestHeader();
        AppPreferences preferences = new AppPreferences(activity);
        new HeaderExtras();
        header.timestamp = timestamp();
        header.imei = preferences.prefs.getString("imei", "");
        header.deviceImei = preferences.prefs.getString("imei", "");
        // Power source prefix: "1," plugged in, "0," on battery, "2," when the state can't be read
        StringBuilder sb;
        try {
            // Registering a null receiver only returns the last sticky BATTERY_CHANGED intent; a
            // null result throws here and is caught as the "2," state.
            Intent batteryStatus = activity.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            int plugged = batteryStatus.getIntExtra("plugged", -1);
            boolean onPower = true;
            // Plugged values 1, 2 and 4 are the platform's AC, USB and wireless sources; anything
            // else, including the -1 default, counts as on battery.
            boolean pluggedIn = plugged == 1 || plugged == 2 || plugged == 4;
            if (!pluggedIn) {
                onPower = false;
            }
            sb = new StringBuilder().append(onPower ? "1," : "0,");
        } catch (Exception e) {
            if (DebugConfig.logEnabled) {
                e.printStackTrace();
            }
            sb = new StringBuilder().append("2,");
        }
        Intent batteryChanged = activity.getApplicationContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Percent is level divided by scale times 100, truncated: level 45 of scale 100 gives
        // "45", so a plugged-in device at 45% yields "1,45".
        header.battery = sb.append(String.valueOf((int) (((float) (batteryChanged != null ? batteryChanged.getIntExtra("level", -1) : -1) / ((float) (batteryChanged != null ? batteryChanged.getIntExtra("scale", -1) : -1))) * 100.0f))).toString();
        header.appName = AppInfo.getInstance().name;
        header.appVersion = AppInfo.getInstance().version;
        header.appBuild = AppInfo.getInstance().build;
        DeviceInfo.getInstance();
        header.deviceId = DeviceInfo.getDeviceId(activity);
        header.msisdn = new StringBuilder("").append(preferences.prefs.getString("msisdn", "")).toString();
        preferences.prefs.getString("tcVersion", "");
        header.deviceModel = DeviceInfo.getInstance().model;
        // rno is read, raised by one and written back asynchronously with apply on every call.
        long requestNumber = preferences.prefs.getLong("rno", 0) + 1;
        preferences.prefs.edit().putLong("rno", requestNumber).apply();
        // The request id is the saved IMEI, a dash and a random UUID, so it differs on each call.
        header.requestId = new StringBuilder().append(preferences.prefs.getString("imei", "")).append("-").append(UUID.randomUUID()).toString();
        // butMillis falls back to 100 when it was never saved.
        long lastMillis = preferences.prefs.getLong("butMillis", 100);
        long time = new Date().getTime() - lastMillis;
        // Differences above 1000 ms become whole seconds (2500 gives 2), while smaller ones stay
        // in milliseconds (800 gives 800).
        if (time > 1000) {
            time /= 1000;
        }
        header.elapsed = String.valueOf(time);
        header.sessionTag = this.sessionTag;
        header.deviceType = this.deviceType;
        header.networkType = this.networkType;
        try {
            Gson mapper = new Gson();
            ClientIdentity identity = this.allowlist;
            // A failure while building the JSONObject is only logged, when logging is on, and
            // leaves client unset.
            String clientJson = identity == null ? mapper.toJson(JsonNull.INSTANCE) : mapper.toJson(identity, identity.getClass());
            header.client = new org.json.JSONObject(clientJson);
        } catch (Exception e2) {
            if (DebugConfig.logEnabled) {
                e2.printStackTrace();
            }
        }
        if (map != null && map.size() > 0) {
            // Merge the extra entries into the header fields and wrap the result again
            Gson mapper = new Gson();
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            // Removing the "header": label leaves a bare JSON object that Gson can read as a map;
            // Gson reads its numbers back as Double.
            String json = header.toString().replace("\"header\":", "");
            TypeToken typeToken = TypeToken.get(type);
            Map merged = (Map) (json != null ? mapper.fromJson(new StringReader(json), typeToken) : null);
            for (String key : map.keySet()) {
                // Caller entries replace header fields that have the same key.
                merged.put(key, map.get(key));
            }
            return new StringBuilder("\"header\":").append(new org.json.JSONObject(merged).toString()).toString();
        }
        return header.toString();
    }

    public static String timestamp() {
        // The fixed English locale keeps the digits and layout the same whatever the device locale
        // is.
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en")).format(new Date()));
    }

    public static String getDeviceId(Activity activity) {
        DeviceInfo.getInstance();
        return DeviceInfo.getDeviceId(activity);
    }

    /**
     * Returns true when plugged into AC (1) or USB (2); otherwise, wireless included, it returns
     * whether the status extra is 2, the platform's charging status. It throws if no sticky
     * battery intent exists.
     */
    public static boolean isCharging(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        context.registerReceiver(null, new IntentFilter("android.intent.action.ACTION_POWER_DISCONNECTED"));
        context.registerReceiver(null, new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED"));
        int status = batteryStatus.getIntExtra("status", -1);
        boolean statusCharging = status == 2;
        int plugged = batteryStatus.getIntExtra("plugged", -1);
        if (plugged == 1) {
            return true;
        }
        return plugged != 2 ? statusCharging : true;
    }

    /**
     * Returns 0 to 3 by bucketing the current RSSI into four levels, or -1 when Wi-Fi is off, and
     * also keeps the result in the static signalLevel.
     */
    public static int getWifiSignalLevel(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        if (wifiManager.isWifiEnabled()) {
            signalLevel = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 4);
        } else {
            signalLevel = -1;
        }
        return signalLevel;
    }
}
