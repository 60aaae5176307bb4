/*
 * Loads widget definitions from a JSON asset into a static map keyed by widget name, then answers
 * lookups for a widget's class, parameters, icon and title from that map. loadWidgets must run
 * before those lookups, since the map starts empty. filterWidgets and filterWidgetList do not read
 * the map. They drop screen widgets using a stored muact flag, the feature configuration and a
 * name resolved against the given CompiledXLA. filterWidgetList wraps filterWidgets and turns its
 * padded array into a compact list.
 */
package common;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsafen.xippos.models.NativeWidget;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Registry of the native widgets, loaded from a JSON asset file.
 */
public final class WidgetRegistry {
    /**
     * Swapped as a whole at the end of loadWidgets, so a load that throws leaves the previous map
     * in place.
     */
    private static Map<String, NativeWidget> widgetMap = new HashMap<>();

    /**
     * SneakyThrows lets an IOException from opening or reading the asset propagate without a
     * throws clause.
     */
    @SneakyThrows
    public static void loadWidgets(Context context, String assetFile){
        Map<String, NativeWidget> widgets = new HashMap<>();

        Object obj;
        // Try-with-resources closes the reader and stream before the parsed array is processed.
        try (InputStream is = context.getAssets().open(assetFile);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            Gson gsonUtils = new Gson();
            obj = gsonUtils.fromJson
                    (reader, TypeToken.get(NativeWidget[].class));
        }
        NativeWidget[] result = NativeWidget[].class.cast(obj);
        for (NativeWidget widget : result){
            if (widget.getIcon() != null){
                // icons given as "icon_*" are resolved through string resources
                if (widget.getIcon().startsWith("icon_")) {
                    // getIdentifier returns 0 when no string resource has this name, and
                    // getString(0) then throws Resources.NotFoundException.
                    int id = context.getResources().getIdentifier(widget.getIcon(), "string", context.getPackageName());
                    widget.setIcon(context.getResources().getString(id));
                }
            }
            // If two entries share a name, the later one in the file replaces the earlier one.
            widgets.put(widget.getName(), widget);
        }

        widgetMap = widgets;
    }


    /**
     * Returns null both for an unknown widget type and for a class name that Class.forName cannot
     * load.
     */
    public static Class classFor(String widgetType) {
        NativeWidget w = widgetMap.get(widgetType);
        if (w == null) {
            return null;
        }
        Class result = null;
        String className = w.get_class();
        try {
            result = Class.forName(className);
        } catch (Exception e) {
            boolean logErrors = o.DebugConfig.enabled;
        }
        return result;
    }


    /**
     * The contents of the result depend only on the widget name, compared ignoring case. The
     * params list only decides whether anything is added; for example, "MyProfile" with any
     * non-empty params yields userId and ownData "true".
     */
    public static Map<String, Object> getParams(String widgetName) {
        NativeWidget w = widgetMap.get(widgetName);
        List<String> params = w.getParams();
        Map<String, Object> paramsMap = new HashMap<>();
        if (params == null || params.isEmpty()) {
            // do nothing
        } else if (widgetName.equalsIgnoreCase("myprofile")) {
            paramsMap.put("userId", core.UserSession.getUserId());
            paramsMap.put("ownData", "true");
        } else if (widgetName.equalsIgnoreCase("Dashboard")) {
            paramsMap.put("xla", "GetConfig");
        }
        return paramsMap;
    }

    /**
     * Filter the given widgets by the stored muact flag and the feature configuration.
     * Kept widgets are packed at the start of the returned array; the remaining slots stay null.
     */
    public static com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget[] filterWidgets(Activity activity,
            com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget[] widgets, CompiledXLA xla) {
        FeatureConfig featureConfig = FeatureConfig.current();
        PreferenceHelper preferenceHelper = new PreferenceHelper(activity);
        // An unset flag reads as the empty string, which matches neither "1" nor "2", so every
        // flag-gated widget is dropped.
        String muactFlag = preferenceHelper.preferences.getString("muactflag", "");
        com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget[] muactWidgets =
                new com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget[widgets.length];
        int i = 0;
        for (com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget widget : widgets) {
            // Decisions use the resolved name, but the original widget object is the one stored.
            String widgetName = XlaNameResolver.resolve(widget.getName(), xla);
            // changePassword is dropped whatever the flag or configuration says.
            if (widgetName.equals("changePassword")) {
                continue;
            } else if (widgetName.equals("newuser") || widgetName.equals("allusers") ||
                    widgetName.equals("myprofile")) {
                // only include these options when the muact flag is 2
                if (!muactFlag.equals("2")) {
                    continue;
                } else if (widgetName.equals("newuser") || widgetName.equals("allusers")) {
                    // user widgets are hidden when the feature configuration says so
                    if (featureConfig.hideUserWidgets) {
                        continue;
                    } else {
                        muactWidgets[i++] = widget;
                    }
                } else {
                    muactWidgets[i++] = widget;
                }
            } else if (widgetName.equals("upgrademu")) {
                // only include upgrade tool when the muact flag is 1
                if (!muactFlag.equals("1")) {
                    continue;
                } else {
                    muactWidgets[i++] = widget;
                }
            } else {
                muactWidgets[i++] = widget;
            }
        }
        return muactWidgets;
    }


    public static String getIcon(String widgetName) {
        NativeWidget w = widgetMap.get(widgetName);
        String icon = w != null ? w.getIcon() : "";
        return icon;
    }


    /**
     * The stored title is the name of a string resource, which is looked up in the app's package;
     * an unknown widget gives an empty string.
     */
    public static String getTitle(String widgetName, Context context) {
        NativeWidget w = widgetMap.get(widgetName);
        String title = w != null ? w.getTitle() : "";
        String titleString = "";
        if (!title.equals("")) {
            String packageName = context.getPackageName();
            titleString = context.getString(context.getResources().getIdentifier(title, "string", packageName));
        }
        return titleString;
    }

    public static List<com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget> filterWidgetList(Activity activity,
            List<com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget> list, CompiledXLA xla) {
        // The list is copied into an array of exactly its size so filterWidgets can work in place
        // on that array.
        com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget[] nativeWidgets = filterWidgets(activity,
                list.toArray(new com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget[list.size()]), xla);

        List<com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget> nativeWidgetList = new ArrayList<>();
        for (com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget nativeWidget : nativeWidgets) {
            // The null check skips the unused trailing slots, and any name containing temp_filler
            // anywhere is dropped as well.
            if ((nativeWidget != null) && (!nativeWidget.getName().contains("temp_filler"))) {
                nativeWidgetList.add(nativeWidget);
            }
        }
        return nativeWidgetList;
    }
}
