package o;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the JSON text of an XMS reply into an XmsResponse. The reply's fields sit in its
 * "responseData" (or "requestData") object, or at the top level when it has neither. Without a
 * reply type, the fields are flattened the way o.ApiClient flattens them: nested objects and lists
 * of objects give up their fields, and every simple value is kept as text ("sc" = "0000|Success").
 * With a reply type, the fields object is read into that type and each of its non-null fields is
 * kept as the typed value (an "xlai" list as the array the type declares).
 * A sealed transaction reply ("encryptedData", as the key exchange GETKEY/BOOTSTRAP is answered) is
 * opened and acted on by o.ApiClient.parseResponse for the activity that sent it; its fields are
 * what that gives back.
 */
public final class ResponseReader {
    private final Class<?> responseType;
    private android.app.Activity activity;

    public ResponseReader() {
        this(null);
    }

    public ResponseReader(Class<?> responseType) {
        this.responseType = responseType;
    }

    public ResponseReader(Class<?> responseType, android.app.Activity activity) {
        this.responseType = responseType;
        this.activity = activity;
    }

    public XmsResponse wrap(String requestName, String body, String callbackName) {
        XmsResponse response = new XmsResponse();
        response.data = new HashMap<>();
        JsonElement root;
        try {
            root = JsonParser.parseString(body);
        } catch (JsonParseException e) {
            response.error = body;
            return response;
        }
        if (!root.isJsonObject()) {
            response.error = body;
            return response;
        }
        JsonObject fields = root.getAsJsonObject();
        if (fields.has("encryptedData") && activity != null) {
            // a refusal the client reports (a blacklist or download reply) is the reply's error
            XmsResult result = new ApiClient(new XmsResultCallback() {
                public void onCheck(String name) {
                }

                public void onSuccess(boolean success, String status, String reply) {
                    onStatus(success, status, reply);
                }

                public void onStatus(boolean success, String status, String reply) {
                    if (!success) {
                        response.error = status;
                    }
                }
            }).parseResponse(activity, body, body);
            if (result.body != null) {
                flatten(result.body, response.data);
            }
            return response;
        }
        if (fields.has("responseData") && fields.get("responseData").isJsonObject()) {
            fields = fields.getAsJsonObject("responseData");
        } else if (fields.has("requestData") && fields.get("requestData").isJsonObject()) {
            fields = fields.getAsJsonObject("requestData");
        }
        Gson gson = new Gson();
        if (responseType == null) {
            Map<?, ?> map = gson.fromJson(fields, Map.class);
            flatten(map, response.data);
        } else {
            Object typed = gson.fromJson(fields, responseType);
            for (Class<?> c = responseType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object value = field.get(typed);
                        if (value != null) {
                            response.data.put(field.getName(), value);
                        }
                    } catch (IllegalAccessException e) {
                        if (DebugConfig.enabled) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return response;
    }

    private static void flatten(Map<?, ?> source, Map<Object, Object> target) {
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof Map) {
                flatten((Map<?, ?>) value, target);
            } else if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    if (item instanceof Map) {
                        flatten((Map<?, ?>) item, target);
                    }
                }
            } else if (value instanceof Double && ((Double) value) == Math.rint((Double) value)
                    && !Double.isInfinite((Double) value)) {
                target.put(String.valueOf(entry.getKey()), String.valueOf(((Double) value).longValue()));
            } else {
                target.put(String.valueOf(entry.getKey()), String.valueOf(value));
            }
        }
    }
}
