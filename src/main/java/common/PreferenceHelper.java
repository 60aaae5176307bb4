package common;

import android.content.Context;

/** The point of sale's settings store, as the files of this package name it (see core.PreferenceStore). */
public class PreferenceHelper extends core.PreferenceStore {
    public PreferenceHelper(Context context) {
        super(context);
    }
}
