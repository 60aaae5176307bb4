/*
 * Holds app-wide constants: a debug flag parsed from the literal "true", and so true, and four
 * Android runtime permissions.
 */
package o;

import android.Manifest;

public final class AppConstants {
    public static final boolean DEBUG = Boolean.parseBoolean("true");

    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
}
