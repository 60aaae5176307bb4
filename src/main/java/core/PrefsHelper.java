package core;

import android.content.Context;

/** The point of sale's settings store, as the files of this package name it (see o.AppPreferences). */
public class PrefsHelper extends o.AppPreferences {
    public PrefsHelper(Context context) {
        super(context);
    }
}
