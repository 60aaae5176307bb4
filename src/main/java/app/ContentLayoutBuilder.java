/*
 * Builds and styles TableLayout views for a form, taking its Activity and its map of named styles
 * from the XlaFormBuilder it is given. createTableLayout makes a table with TableRow weight
 * params. applyTableStyle then edits those same params, and the table's padding and gravity, from
 * one named style entry, so a table must carry TableRow.LayoutParams before it is styled.
 * getStyleValue reads single properties from the same map, and back presses on the form's popups
 * are passed to the builder.
 */
package app;
import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import java.util.HashMap;
import java.util.Set;

import common.Group;
import o.ContentController;
import o.StringRes;

public class ContentLayoutBuilder implements ContentController {
    /**
     * Log tag made of the fixed prefix and the runtime class's simple name, so a subclass gets its
     * own name in the tag.
     */
    String logTag = new StringBuilder("ShopTill : ").append(getClass().getSimpleName()).toString();
    public DataSource dataProvider = null;
    boolean layoutReady = false;
    public FormListener listener;
    private Activity context;
    private final XlaFormBuilder form;

    /** The span columns of the given form builder, in its context and styles. */
    ContentLayoutBuilder(XlaFormBuilder form) {
        this.form = form;
        this.context = form.context;
        // The map is shared by reference, not copied, so entries the form adds later are seen here
        // too. It may be null, which applyTableStyle tolerates but getStyleValue does not.
        this.styles = form.styles;
    }

    /** Back on a popup of the form: its back key. */
    @Override
    public void onDialogBackPressed(Activity activity) {
        // Does nothing itself; the form decides what the back key does for this activity.
        form.onBackPressed(activity);
    }
    /**
     * Maps each style name to its properties, each property name mapping to a raw string such as
     * "8" or a value containing "@".
     */
    private HashMap<String, HashMap<String, String>> styles;
    private RelativeLayout rootLayout;

    TableLayout createTableLayout() {
        TableLayout table = new TableLayout(this.context);
        // Width 0 with weight 5 and wrap-content height: inside a TableRow the width comes from
        // this table's share of the row's weights, 5 against the sum of all children's weights.
        // applyTableStyle later edits this same params object.
        table.setLayoutParams(new TableRow.LayoutParams(0, -2, 5.0f));
        return table;
    }

    // Applies the properties of the named style (size, weight, padding, margins, position) to the table.
    // Values containing "@" are references that are resolved before parsing.
    void applyTableStyle(String tableStyle, TableLayout layout) {
        // An unknown style name or a null styles map leaves the table untouched.
        if (this.styles != null && this.styles.containsKey(tableStyle)) {
            Activity context = this.context;
            HashMap<String, String> styleSet = (HashMap) this.styles.get(tableStyle);
            // Precondition: the table's params must be TableRow.LayoutParams, as createTableLayout
            // sets, or the cast fails. Fields are changed on this object in place.
            TableRow.LayoutParams params = (TableRow.LayoutParams) layout.getLayoutParams();
            Set<String> keySet = styleSet.keySet();
            // Keys come in HashMap order, which is not fixed; additive keys such as padding and
            // padding-left give the same total in any order. Unknown keys fall to default and are
            // ignored.
            for (String property : keySet) {
                String str = "@";
                int size;
                String margin;
                switch (property) {
                    case "weight":
                        // A non-numeric value throws NumberFormatException out of the method, with
                        // earlier keys already applied. Weight 0 sizes by content: width becomes
                        // -2 and the weight is cleared. For example, "3" gives weight 3.0 and
                        // leaves width untouched.
                        int weight = Integer.parseInt((String) styleSet.get("weight"));
                        if (weight != 0) {
                            params.weight = (float) weight;
                            break;
                        }
                        params.width = -2;
                        params.weight = 0.0f;
                        break;
                    case "width":
                        // Every branch stores the parsed number unchanged, so "-1", "-2" and "120"
                        // become a width of -1, -2 and 120. The value is raw pixels with no dp
                        // conversion, unlike padding and margins.
                        size = Integer.parseInt((String) styleSet.get("width"));
                        if (size == -1) {
                            params.width = -1;
                            break;
                        } else if (size == -2) {
                            params.width = -2;
                            break;
                        } else {
                            params.width = size;
                            break;
                        }
                    case "height":
                        size = Integer.parseInt((String) styleSet.get("height"));
                        if (size == -1) {
                            params.height = -1;
                            break;
                        } else if (size == -2) {
                            params.height = -2;
                            break;
                        } else {
                            params.height = size;
                            break;
                        }
                    case "position":
                        // Tokens are split on a literal pipe, and each recognized token calls
                        // setGravity with its own fixed value, so in "top|left" the later token
                        // makes the last call. parent_center also sets height to -1, and unknown
                        // tokens are skipped.
                        for (String positioning : StyleUtils.split((String) styleSet.get("position"), "\\|")) {
                            switch (positioning) {
                                case "bottom":
                                    layout.setGravity(80);
                                    break;
                                case "center":
                                    layout.setGravity(17);
                                    break;
                                case "vertical-center":
                                    layout.setGravity(16);
                                    break;
                                case "horizontal-center":
                                    layout.setGravity(1);
                                    break;
                                case "top":
                                    layout.setGravity(48);
                                    break;
                                case "left":
                                    layout.setGravity(3);
                                    break;
                                case "right":
                                    layout.setGravity(5);
                                    break;
                                case "parent_center":
                                    layout.setGravity(17);
                                    params.height = -1;
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case "padding-left":
                        margin = (String) styleSet.get("padding-left");
                        // A value with "@" anywhere in it is resolved first, and the result must
                        // then parse as a plain integer of dp.
                        if (margin.contains(str)) {
                            margin = StyleUtils.resolveReference(margin);
                        }
                        // Adds to the existing padding rather than replacing it: with a current
                        // left padding of 10 px and "4" converting to p px, the new left padding
                        // is 10 + p. The other three sides are passed back unchanged.
                        layout.setPadding(layout.getPaddingLeft() + UnitUtils.dpToPx(context, Integer.parseInt(margin)), layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom());
                        break;
                    case "padding-right":
                        margin = (String) styleSet.get("padding-right");
                        if (margin.contains(str)) {
                            margin = StyleUtils.resolveReference(margin);
                        }
                        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight() + UnitUtils.dpToPx(context, Integer.parseInt(margin)), layout.getPaddingBottom());
                        break;
                    case "padding-top":
                        margin = (String) styleSet.get("padding-top");
                        if (margin.contains(str)) {
                            margin = StyleUtils.resolveReference(margin);
                        }
                        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop() + UnitUtils.dpToPx(context, Integer.parseInt(margin)), layout.getPaddingRight(), layout.getPaddingBottom());
                        break;
                    case "padding-bottom":
                        margin = (String) styleSet.get("padding-bottom");
                        if (margin.contains(str)) {
                            margin = StyleUtils.resolveReference(margin);
                        }
                        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom() + UnitUtils.dpToPx(context, Integer.parseInt(margin)));
                        break;
                    case "padding":
                        margin = (String) styleSet.get("padding");
                        if (margin.contains(str)) {
                            margin = StyleUtils.resolveReference(margin);
                        }
                        size = UnitUtils.dpToPx(context, Integer.parseInt(margin));
                        // Adds the same amount to all four sides on top of any side-specific
                        // padding. A style with padding "4" and padding-left "4" therefore ends
                        // with the converted 4 added twice on the left.
                        layout.setPadding(layout.getPaddingLeft() + size, layout.getPaddingTop() + size, layout.getPaddingRight() + size, layout.getPaddingBottom() + size);
                        break;
                    case "margin-left":
                        margin = (String) styleSet.get("margin-left");
                        if (margin.contains(str)) {
                            margin = StyleUtils.resolveReference(margin);
                        }
                        size = UnitUtils.dpToPx(context, Integer.parseInt(margin));
                        // Margins accumulate the same way as padding, but on the layout params, so
                        // they act through the parent row and not inside the table.
                        params.setMargins(params.leftMargin + size, params.topMargin, params.rightMargin, params.bottomMargin);
                        break;
                    case "margin-right":
                        margin = (String) styleSet.get("margin-right");
                        if (margin.contains(str)) {
                            margin = StyleUtils.resolveReference(margin);
                        }
                        size = UnitUtils.dpToPx(context, Integer.parseInt(margin));
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin + size, params.bottomMargin);
                        break;
                    case "margin-top":
                        margin = (String) styleSet.get("margin-top");
                        if (margin.contains(str)) {
                            margin = StyleUtils.resolveReference(margin);
                        }
                        size = UnitUtils.dpToPx(context, Integer.parseInt(margin));
                        params.setMargins(params.leftMargin, params.topMargin + size, params.rightMargin, params.bottomMargin);
                        break;
                    case "margin-bottom":
                        margin = (String) styleSet.get("margin-bottom");
                        if (margin.contains(str)) {
                            margin = StyleUtils.resolveReference(margin);
                        }
                        size = UnitUtils.dpToPx(context, Integer.parseInt(margin));
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + size);
                        break;
                    case "margin":
                        margin = (String) styleSet.get("margin");
                        if (margin.contains(str)) {
                            margin = StyleUtils.resolveReference(margin);
                        }
                        size = UnitUtils.dpToPx(context, Integer.parseInt(margin));
                        params.setMargins(params.leftMargin + size, params.topMargin + size, params.rightMargin + size, params.bottomMargin + size);
                        break;
                    default:
                        break;
                }
            }
        }
    }

	String getStyleValue(Group text, String controlId2) {
        // Precondition: styles is non-null and holds text.style, or the lookup throws
        // NullPointerException. A missing property yields an empty string, never null.
        return ((HashMap) this.styles.get(text.style)).containsKey(controlId2) ? (String) ((HashMap) this.styles.get(text.style)).get(controlId2) : "";
    }

    /**
     * Inner non-static class, so each instance is tied to a ContentLayoutBuilder, and the private
     * constructor limits creation to code inside this builder. It pairs a row and column index
     * with a StringRes value.
     */
    final class CellEntry {
        int row;
        int column;
        StringRes content;

        private CellEntry() {
        }
    }

    /**
     * Same construction limits as CellEntry; wraps a single text value.
     */
    final class TextEntry {
        String text;

        private TextEntry() {
        }
    }
}
