package o;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The point of sale's settings store: the private preferences file "xippos" (the file
 * DeviceIdentifier also writes). Its files reach the same SharedPreferences as either
 * {@code prefs} or {@code preferences}.
 */
public class AppPreferences {
    public static final String FILE_NAME = "xippos";

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        this.preferences = this.prefs;
    }
}
