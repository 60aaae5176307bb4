package common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the point of sale's fonts from the assets folder "font/" (the Open Sans files), once each.
 * A font that is not there gives the default typeface.
 */
public final class TypefaceLoader {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private TypefaceLoader() {
    }

    public static synchronized Typeface load(String fileName, Context context) {
        Typeface typeface = CACHE.get(fileName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "font/" + fileName);
            } catch (RuntimeException missing) {
                typeface = Typeface.DEFAULT;
            }
            CACHE.put(fileName, typeface);
        }
        return typeface;
    }
}
