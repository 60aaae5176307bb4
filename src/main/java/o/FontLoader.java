/*
 * Applies typefaces from the "font/" asset folder to text views. The WidgetTextView and
 * ModuleInstallStatusCodes overloads build a new Typeface on every call and let load errors
 * propagate. The TextView overload goes through getTypeface, which caches by file name and returns
 * null on failure, so that view keeps its current font. The cache is a static, unsynchronized
 * HashMap shared by the whole process, and entries are never removed.
 */
package o;

import android.content.Context;
import android.graphics.Typeface;

import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

import java.util.HashMap;

public final class FontLoader {
    // typefaces already loaded, keyed by font file name
    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static void applyFont(Context context, WidgetTextView widgetTextView, String str) {
        // String.valueOf turns a null name into the path "font/null" instead of throwing here.
        widgetTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/".concat(String.valueOf(str))));
    }

    public static void applyFont(Context context, ModuleInstallStatusCodes view, String str) {
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/".concat(String.valueOf(str))));
    }

    /** Sets the font file str (from the assets folder "font/") on a button or other text view. */
    public static void applyFont(Context context, android.widget.TextView view, String str) {
        Typeface typeface = getTypeface(str, context);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /**
     * A cache hit returns the stored instance; a miss loads and stores it, so asking for "a.ttf"
     * twice loads it once and returns the same object. A failed load is not cached, so a bad name
     * is retried on each call.
     */
    public static Typeface getTypeface(String str, Context context) {
        Typeface typeface = fontCache.get(str);
        if (typeface != null) {
            return typeface;
        }
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "font/" + str);
            fontCache.put(str, typeface);
            return typeface;
        } catch (Exception unused) {
            return null;
        }
    }
}
