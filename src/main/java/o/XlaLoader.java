/*
 * Loads an XLA by name and hands it to ZenvoRio for parsing. load fetches the XLA text through
 * XlaStore, builds a string table from the Global and XipCore resources with getStrings, parses
 * the XLA with that table and passes any result to ScreenParser. String tables live in the static
 * stringCache, keyed by resource name, next to a LANGUAGE entry that records which language they
 * were built for.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import app.ScreenParser;

import common.ScreenEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XlaLoader implements XlaStore.Listener {
    private String tag = XlaLoader.class.getCanonicalName();
    public static boolean loadingGlobals;
    public static HashMap<String, HashMap<String, String>> stringCache;
    public List<Object> items;
    public ZenvoRio loader;
    public Activity activity;
    public XlaController telemetry;

    public interface XlaListener {
        void onXlaParsed(ArrayList<ScreenEntry> objects, CompiledXLA xla);

        void onXlaParsedByScreenName(ArrayList<ScreenEntry> objects, CompiledXLA xla);
    }

    /**
     * The activity must implement XlaListener, or the cast throws ClassCastException.
     */
    public XlaLoader(Activity activity) {
        this.activity = activity;
        this.loader = new ZenvoRio(this.activity, (XlaListener) this.activity);
    }

    public XlaLoader(Activity activity, XlaListener xlaListener) {
        this.activity = activity;
        this.loader = new ZenvoRio(this.activity, xlaListener);
    }

    /**
     * Only this constructor sets telemetry, which load and loadStrings pass to XlaStore and
     * onLoaded calls.
     */
    public XlaLoader(Activity activity, XlaListener xlaListener, XlaController host) {
        this.telemetry = host;
        this.telemetry = host;
        this.activity = activity;
        this.loader = new ZenvoRio(this.activity, xlaListener, host);
    }

    public final void load(String name) {
        // Everything from the first ".xla" onward is dropped, so "menu.xla" becomes "menu".
        if (name.contains(".xla")) {
            name = name.substring(0, name.indexOf(".xla"));
        }
        boolean debug = DebugConfig.logEnabled;
        String content = XlaStore.loadXla(this.activity, name, this, this.telemetry);
        boolean debugAfter = DebugConfig.logEnabled;
        ZenvoRio parser = this.loader;
        Activity owner = this.activity;
        // loadingGlobals is true only while the Global and XipCore tables load.
        loadingGlobals = true;
        HashMap<String, String> strings = getStrings("Global", owner);
        // When a key is in both tables, the XipCore value wins.
        strings.putAll(getStrings("XipCore", owner));
        loadingGlobals = false;
        parser.currentScreen = null;
        CompiledXLA xla = parser.parse(content, strings, null, name);
        if (xla != null) {
            ScreenParser.notifyXla(xla, parser.mode);
        }
    }

    /**
     * Returns the cached table for name and loads it when absent. A change of language, compared
     * without regard to case, first drops all cached tables: EN to en keeps the cache, while EN to
     * FR does not.
     */
    public final HashMap<String, String> getStrings(String name, Activity activity) {
        String language = new AppPreferences(activity).prefs.getString("LANG", "");
        // The cache is dropped whenever the saved language changes
        if (stringCache == null) {
            stringCache = new HashMap<>();
            HashMap languageEntry = new HashMap();
            languageEntry.put("SavedLanguage", language);
            stringCache.put("LANGUAGE", languageEntry);
            return loadStrings(name, language);
        } else if (stringCache.containsKey("LANGUAGE") && !stringCache.get("LANGUAGE").get("SavedLanguage").equalsIgnoreCase(language)) {
            stringCache = new HashMap<>();
            HashMap resetEntry = new HashMap();
            resetEntry.put("SavedLanguage", language);
            stringCache.put("LANGUAGE", resetEntry);
            return loadStrings(name, language);
        } else if (stringCache.containsKey(name)) {
            return stringCache.get(name);
        } else {
            return loadStrings(name, language);
        }
    }

    /**
     * The text between "[strings]" and "[LUAScript]" is parsed for the given language, so both
     * markers must be present in that order or substring throws. Null or empty content caches an
     * empty map, which is not fetched again until the language changes.
     */
    private HashMap<String, String> loadStrings(String name, String language) {
        String content = XlaStore.loadXla(this.activity, name, this, this.telemetry);
        HashMap<String, String> strings = new HashMap<>();
        if (!(content == null || content.equals(""))) {
            strings = ZenvoRio.parseStringMap(language, content.substring(content.indexOf("[strings]"), content.indexOf("[LUAScript]")), name);
        }
        stringCache.put(name, strings);
        return strings;
    }

    @Override
    public final void onLoaded() {
        if (this.telemetry != null) {
            this.telemetry.read();
        }
    }
}
