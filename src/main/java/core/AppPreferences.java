package core;

import android.content.Context;

/** The point of sale's settings store, as the files of this package name it (see o.AppPreferences). */
public class AppPreferences extends o.AppPreferences {
    public AppPreferences(Context context) {
        super(context);
    }
}
