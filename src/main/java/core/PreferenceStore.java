package core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The point of sale's settings store as the dashboard names it (see o.AppPreferences), with the
 * dashboard's JSON-encoded values, its lists and its snapshot images.
 */
public class PreferenceStore extends o.AppPreferences {
    /** The separator the stored lists are joined with (the readers split on it). */
    static final String LIST_SEPARATOR = "\u201a\u2017\u201a";

    public PreferenceStore(Context context) {
        super(context);
    }

    /** The string stored under key as JSON (as enableActiveContent writes it), or null. */
    public String getValue(String key) {
        return new Gson().fromJson(prefs.getString(key, ""), String.class);
    }

    public void putList(String key, List<String> values) {
        prefs.edit().putString(key, TextUtils.join(LIST_SEPARATOR, values)).apply();
    }

    /** The bitmap as PNG in Base64, as the dashboard decodes it again. */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
