/*
 * Applies style maps to views made by the screen builders. The resolve functions turn "@name"
 * references into XLA texts or session values, and the apply functions set colors, sizes, margins,
 * RelativeLayout rules and backgrounds on the given views and params. Text styles all pass through
 * styleText, which merges the global override map set by applyOverride over the style. resolveText
 * remembers its XLA in lastXla, and resolveReference and every style value lookup then use it, so
 * references into an XLA's texts work only after a resolveText call has been given that XLA.
 */
package app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import o.XlaSession;

/**
 * The screen builders' style sheet helpers: a style is a map of keys ("color", "size",
 * "background.color", "margin-top", "position", "hidden" ...) to values; values and texts written
 * "@name" are references into the XLA's text table.
 */
public final class StyleUtils {
    /** The overrides set by applyOverride: keys that win over a text style's own. */
    static final HashMap<String, String> override = new HashMap<>();
    /** The style sheet that the last screen builder made took from StyleConfig. */
    public static HashMap<String, HashMap<String, String>> currentStyles;
    /**
     * Set by each resolveText call with non-null text, even to null, so it holds the XLA of the
     * most recent such call.
     */
    private static CompiledXLA lastXla;

    private StyleUtils() {
    }

    /** A text or value: "@name" is looked up in the XLA's texts, anything else is itself. */
    public static String resolveText(String text, CompiledXLA xla) {
        // A null text resolves to "" and leaves lastXla unchanged.
        if (text == null) {
            return "";
        }
        lastXla = xla;
        // The whole text, "@" included, must be a key of the XLA's texts; "Pay @total" is not
        // looked up and comes back as written.
        if (text.contains("@") && xla != null && xla.getAllTexts().containsKey(text)) {
            return String.valueOf(xla.getAllTexts().get(text));
        }
        return text;
    }

    /**
     * Delegates to resolveText, as evaluate does, so both also update lastXla.
     */
    public static String resolveValue(String value, CompiledXLA xla) {
        return resolveText(value, xla);
    }

    public static String evaluate(String expression, CompiledXLA xla) {
        return resolveText(expression, xla);
    }

    /** A style value "@name" from the last XLA's texts, or the session's values. */
    public static String resolveReference(String value) {
        // The value is first tried as it is against the last XLA's texts. Failing that, every "@"
        // is stripped, so "@amount" is looked up as "amount" in the session values, and an unknown
        // reference comes back unchanged, "@" and all.
        if (lastXla != null && lastXla.getAllTexts().containsKey(value)) {
            return String.valueOf(lastXla.getAllTexts().get(value));
        }
        String key = value.replace("@", "");
        return XlaSession.sessionValues.containsKey(key) ? XlaSession.sessionValues.get(key) : value;
    }

    private static String value(HashMap<String, String> style, String key) {
        String v = style.get(key);
        // Only values containing "@" are resolved; a key missing from the style gives null.
        return v != null && v.contains("@") ? resolveReference(v) : v;
    }

    public static List<String> split(String text, String regex) {
        // Null or empty text gives a new empty list. Otherwise regex is a regular expression, so
        // "|" must be passed as "\\|", and String.split drops trailing empty parts: "left|top|"
        // gives [left, top].
        if (text == null || text.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(text.split(regex)));
    }

    public static int[] parseColors(List<String> colors) {
        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) {
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some color names,
            // and throws IllegalArgumentException on anything else, which abandons the whole
            // array.
            result[i] = Color.parseColor(colors.get(i));
        }
        return result;
    }

    /** The named style's keys win over every text style applied from now on. */
    public static void applyOverride(HashMap<String, HashMap<String, String>> styles, String name) {
        // Clearing first means only the latest named style overrides; a name with no style leaves
        // no override at all.
        override.clear();
        if (styles.get(name) != null) {
            override.putAll(styles.get(name));
        }
    }

    public static void applyBackground(View decorView, RelativeLayout layout, HashMap<String, String> style) {
        if (style != null && style.containsKey("background.color")) {
            int color = Color.parseColor(value(style, "background.color"));
            // The decor view and the layout get the same color, so the window around the layout
            // matches it.
            decorView.setBackgroundColor(color);
            layout.setBackgroundColor(color);
        }
    }

    /** Positions "left", "right", "center", "top", "bottom" as RelativeLayout rules. */
    public static void applyRules(RelativeLayout.LayoutParams params, List<String> rules) {
        for (String rule : rules) {
            // Unknown words are ignored, and "center" centers horizontally only.
            switch (rule) {
                case "left": params.addRule(RelativeLayout.ALIGN_PARENT_LEFT); break;
                case "right": params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); break;
                case "center": params.addRule(RelativeLayout.CENTER_HORIZONTAL); break;
                case "top": params.addRule(RelativeLayout.ALIGN_PARENT_TOP); break;
                case "bottom": params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); break;
                default: break;
            }
        }
    }

    public static void applyPosition(RelativeLayout.LayoutParams params, List<String> position) {
        applyRules(params, position);
    }

    public static void applyMargins(Activity activity, HashMap<String, String> style, ViewGroup.MarginLayoutParams params) {
        // Margins are whole dp numbers converted to pixels. A side whose key is absent keeps the
        // margin already in params, and a value such as "8.5" makes Integer.parseInt throw.
        if (style.containsKey("margin-left")) params.leftMargin = UnitUtils.dpToPx(activity, Integer.parseInt(value(style, "margin-left")));
        if (style.containsKey("margin-top")) params.topMargin = UnitUtils.dpToPx(activity, Integer.parseInt(value(style, "margin-top")));
        if (style.containsKey("margin-right")) params.rightMargin = UnitUtils.dpToPx(activity, Integer.parseInt(value(style, "margin-right")));
        if (style.containsKey("margin-bottom")) params.bottomMargin = UnitUtils.dpToPx(activity, Integer.parseInt(value(style, "margin-bottom")));
    }

    public static void applyLayoutMargins(Activity activity, HashMap<String, String> style, ViewGroup.MarginLayoutParams params) {
        applyMargins(activity, style, params);
    }

    /** Color, size (sp), background, visibility and margins of a text view. */
    private static void styleText(Activity activity, HashMap<String, String> style, TextView view, ViewGroup.LayoutParams params) {
        // Merging into a copy leaves both the style and override unchanged; override keys replace
        // the style's, so style color "#000000" with override color "#FF0000" draws red.
        HashMap<String, String> all = new HashMap<>(style);
        all.putAll(override);
        for (String key : all.keySet()) {
            String v = all.get(key).contains("@") ? resolveReference(all.get(key)) : all.get(key);
            switch (key) {
                case "color": view.setTextColor(Color.parseColor(v)); break;
                case "size": view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(v)); break;
                case "background.color": view.setBackgroundColor(Color.parseColor(v)); break;
                // Only "true" acts here: "false" does not make a hidden view visible again.
                case "hidden": if (v.equals("true")) view.setVisibility(View.GONE); break;
                default: break;
            }
        }
        // Margins and position rules are read from the merged map, so an override can move a text
        // as well as recolor it.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            applyMargins(activity, all, (ViewGroup.MarginLayoutParams) params);
        }
        if (params instanceof RelativeLayout.LayoutParams && all.containsKey("position")) {
            applyRules((RelativeLayout.LayoutParams) params, split(all.get("position"), "\\|"));
        }
        // A null params, as applyRowStyle passes for its button, leaves the view's current layout
        // params in place.
        if (params != null) {
            view.setLayoutParams(params);
        }
    }

    public static void applyTextStyle(Activity activity, HashMap<String, HashMap<String, String>> styles, String name, TextView view, ViewGroup.LayoutParams params) {
        if (styles != null && styles.get(name) != null) {
            styleText(activity, styles.get(name), view, params);
        }
    }

    public static void applyRowTextStyle(Activity activity, HashMap<String, HashMap<String, String>> styles, String name, TextView view, ViewGroup.LayoutParams params) {
        applyTextStyle(activity, styles, name, view, params);
    }

    public static void applyTextStyleById(Activity activity, HashMap<String, HashMap<String, String>> styles, String ids, TextView view, RelativeLayout.LayoutParams params) {
        // The styles named in "title|bold" are applied one after the other to the same view, so
        // for a key both set, the later name's value stays; position rules from both add up on
        // params.
        for (String id : split(ids, "\\|")) {
            applyTextStyle(activity, styles, id, view, params);
        }
    }

    /** A text view placed below the view belowId (wrapped when wrap is true), then styled. */
    public static void applyTextStyle(Activity activity, HashMap<String, String> style, TextView view, int belowId, boolean wrap) {
        // Width -2 is WRAP_CONTENT and -1 MATCH_PARENT, and the height wraps its content, so wrap
        // false gives a full-width text under belowId.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wrap ? -2 : -1, -2);
        params.addRule(RelativeLayout.BELOW, belowId);
        styleText(activity, style, view, params);
    }

    public static void applyParagraphStyle(Activity activity, HashMap<String, String> style, TextView view, int belowId, boolean wrap) {
        applyTextStyle(activity, style, view, belowId, wrap);
    }

    public static void applyImageStyle(Activity activity, ImageView view, HashMap<String, String> style, RelativeLayout.LayoutParams params) {
        applyMargins(activity, style, params);
        if (style.containsKey("position")) {
            applyRules(params, split(value(style, "position"), "\\|"));
        }
        // Width and height in dp replace whatever size the caller put in params.
        if (style.containsKey("width")) params.width = UnitUtils.dpToPx(activity, Integer.parseInt(value(style, "width")));
        if (style.containsKey("height")) params.height = UnitUtils.dpToPx(activity, Integer.parseInt(value(style, "height")));
        applyImageTint(view, style);
        view.setLayoutParams(params);
    }

    /**
     * This table-row form only adds margins and tint; it does not set params on the view.
     */
    public static void applyImageStyle(Activity activity, HashMap<String, String> style, ImageView view, android.widget.TableRow.LayoutParams params, View row) {
        applyMargins(activity, style, params);
        applyImageTint(view, style);
    }

    public static void applyImageTint(ImageView view, HashMap<String, String> style) {
        if (style != null && style.containsKey("tint")) {
            // SRC_IN keeps the image's alpha shape and paints all of it in the tint color.
            view.setColorFilter(Color.parseColor(value(style, "tint")), PorterDuff.Mode.SRC_IN);
        }
    }

    public static void applyAnimationStyle(Activity activity, View view, HashMap<String, String> style, RelativeLayout.LayoutParams params) {
        applyMargins(activity, style, params);
        view.setLayoutParams(params);
    }

    public static void applyProgressStyle(Activity activity, ProgressBar view, HashMap<String, String> style, RelativeLayout.LayoutParams params) {
        applyMargins(activity, style, params);
        view.setLayoutParams(params);
    }

    /** A button's text color and size, background color (rounded by "radius") and margins. */
    public static void applyButtonStyle(Activity activity, TextView button, HashMap<String, String> style, RelativeLayout.LayoutParams params, int flags) {
        if (style.containsKey("background.color")) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(value(style, "background.color")));
            if (style.containsKey("radius")) {
                // With radius "8" the background becomes a rounded rectangle with 8 dp corners in
                // the given color.
                background.setCornerRadius(UnitUtils.dpToPx(activity, Integer.parseInt(value(style, "radius"))));
            }
            button.setBackground(background);
        }
        HashMap<String, String> text = new HashMap<>(style);
        // Without this removal, styleText would call setBackgroundColor and replace the rounded
        // drawable with a flat color.
        text.remove("background.color");
        styleText(activity, text, button, params);
    }

    public static void applyLabelButtonStyle(Activity activity, TextView button, HashMap<String, String> style, int belowId) {
        applyTextStyle(activity, style, button, belowId, true);
    }

    /** A button alone in a row: the style's colors on the button, its margins on the row. */
    public static void applyRowStyle(Activity activity, TextView button, View row, HashMap<String, String> style, ViewGroup.MarginLayoutParams rowParams) {
        // With null params the button's own layout params stay untouched, and the margins go on
        // the row's params instead.
        applyButtonStyle(activity, button, style, null, 0);
        applyMargins(activity, style, rowParams);
        row.setLayoutParams(rowParams);
    }

    public static void applyRowStyle(Activity activity, HashMap<String, String> style, View row, RelativeLayout.LayoutParams params) {
        if (style.containsKey("background.color")) {
            row.setBackgroundColor(Color.parseColor(value(style, "background.color")));
        }
        applyMargins(activity, style, params);
        row.setLayoutParams(params);
    }

    /** An XLA image: its base64 data, or null when the XLA has none under that name. */
    public static Bitmap decodeImage(Activity activity, String name, String data) {
        // Null or empty data gives null. Base64.decode throws IllegalArgumentException on
        // malformed data, and decodeByteArray returns null when the bytes are not an image.
        if (data == null || data.isEmpty()) {
            return null;
        }
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap loadImage(Activity activity, String name, String data) {
        return decodeImage(activity, name, data);
    }
}
