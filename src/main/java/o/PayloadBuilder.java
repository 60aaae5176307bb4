package o;

import android.app.Activity;

import java.util.Map;

import org.json.JSONObject;

/** Builds request envelopes for the point of sale's server clients. */
public class PayloadBuilder {
    public PayloadBuilder() {
    }

    /**
     * The "header" member of an XMS request, as JSON text to go into the request object: the
     * given header fields (none when null), each value as text.
     */
    public String build(Activity activity, Map<String, Object> header) {
        JSONObject object = new JSONObject();
        if (header != null) {
            for (Map.Entry<String, Object> entry : header.entrySet()) {
                try {
                    object.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                } catch (org.json.JSONException e) {
                    if (DebugConfig.enabled) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "\"header\":" + object.toString();
    }
}
