/*
 * Serialises a request header as a JSON fragment by reflecting over its public fields, so an added
 * public field is written with no other change.
 */
package o;

import org.json.JSONObject;

/** The point of sale's request header, written as "header":{...} with one key per field. */
public class RequestHeader {
    public String timestamp;
    public String imei;
    public String deviceImei;
    public String battery;
    public String appName;
    public String appVersion;
    public String appBuild;
    public String deviceId;
    public String msisdn;
    public String deviceModel;
    public String requestId;
    public String elapsed;
    public String sessionTag;
    public String deviceType;
    public String networkType;
    public JSONObject client;

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // getFields lists public fields in no guaranteed order, so key order may vary. A null
            // field is written as JSON null, so each field's key is present.
            for (java.lang.reflect.Field field : RequestHeader.class.getFields()) {
                json.put(field.getName(), field.get(this) == null ? JSONObject.NULL : field.get(this));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return "\"header\":" + json;
    }
}
