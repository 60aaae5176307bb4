package o;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The point of sale's settings store under the name some of its files use (see o.AppPreferences);
 * they also read the same SharedPreferences as {@code HWType} or {@code sharedPrefs}.
 */
public class FastJsonResponse extends AppPreferences {
    public final SharedPreferences HWType;
    public final SharedPreferences sharedPrefs;

    public FastJsonResponse(Context context) {
        super(context);
        this.HWType = this.prefs;
        this.sharedPrefs = this.prefs;
    }
}
