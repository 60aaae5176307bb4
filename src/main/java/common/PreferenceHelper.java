package common;

import android.content.Context;

/** The point of sale's settings store, as the files of this package name it (see o.AppPreferences). */
public class PreferenceHelper extends o.AppPreferences {
    public PreferenceHelper(Context context) {
        super(context);
    }
}
