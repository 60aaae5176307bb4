package core;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Applies the language setting (pref LANG, e.g. "en") to a screen's resources; "" keeps the current one. */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static void setLocale(Context context, String language) {
        if (language == null || language.isEmpty()) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
