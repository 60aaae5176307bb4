package o;

import android.content.Context;

/** The point of sale's settings store under the name some of its files use (see o.AppPreferences). */
public class PrefsHelper extends o.AppPreferences {
    public PrefsHelper(Context context) {
        super(context);
    }
}
