/*
 * Reads and writes a Configuration's locale list through LocaleListCompat, delegating straight to
 * Api24Impl with no version check, so callers need API 24 or later where Configuration.getLocales
 * exists.
 */
package o;

import androidx.core.os.LocaleListCompat;
import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationCompat {
    public static LocaleListCompat getLocales(Configuration configuration) {
        // Wraps the platform LocaleList so callers handle only LocaleListCompat.
        return LocaleListCompat.wrap(Api24Impl.getLocales(configuration));
    }

    public static void setLocales(Configuration configuration, LocaleListCompat locales) {
        Api24Impl.setLocales(configuration, locales);
    }

    static class Api24Impl {
        static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }

        static void setLocales(Configuration configuration, LocaleListCompat locales) {
            // The cast fails at runtime unless locales.unwrap() returns a LocaleList.
            configuration.setLocales((LocaleList) locales.unwrap());
        }
    }
}
