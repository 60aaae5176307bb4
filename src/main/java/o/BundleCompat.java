/*
 * Reads a Parcelable of a requested class from a Bundle, using the class-checked platform lookup
 * on API 34 and later and a manual instance check on older versions.
 */
package o;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public final class BundleCompat {
    public static <T> T getParcelable(Bundle bundle, String str, Class<T> cls) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.getParcelable(bundle, str, cls);
        }
        Parcelable parcelable = bundle.getParcelable(str);
        // cls.isInstance(null) is false, so a missing key and a value of the wrong class both
        // return null.
        if (!cls.isInstance(parcelable)) {
            return null;
        }
        return (T) parcelable;
    }

    static class Api34Impl {
        static <T> T getParcelable(Bundle bundle, String str, Class<T> cls) {
            return bundle.getParcelable(str, cls);
        }
    }
}
