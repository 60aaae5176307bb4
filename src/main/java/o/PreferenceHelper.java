package o;

import android.content.Context;

/** The point of sale's settings store under the name some of its files use (see o.AppPreferences). */
public class PreferenceHelper extends o.AppPreferences {
    public PreferenceHelper(Context context) {
        super(context);
    }
}
