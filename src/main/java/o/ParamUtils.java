package o;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the XMS request parameters: whether a value is JSON object or array text, and the
 * language parameters every request carries once a language is chosen: ps, the language set in the
 * POS settings ("LANG"; "-1" and empty mean none), and ln, the device's language.
 */
public final class ParamUtils {

    private ParamUtils() {
    }

    public static boolean isJsonObject(String text) {
        if (text == null || !text.trim().startsWith("{")) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean isJsonArray(String text) {
        if (text == null || !text.trim().startsWith("[")) {
            return false;
        }
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static String getPsValue() {
        XipApp app = XipApp.getInstance();
        if (app == null) {
            return "";
        }
        String language = new AppPreferences(app).prefs.getString("LANG", "");
        return "-1".equals(language) ? "" : language;
    }

    public static String getLnValue() {
        return Locale.getDefault().getLanguage();
    }
}
