/*
 * Builds the rows of an Android form screen from a compiled layout and its named styles. Each row
 * method makes one view, gives it the id in nextViewId, places it below the view whose id is in
 * lastViewId, then makes that id the new lastViewId and moves nextViewId one on, so rows stack in
 * the order the methods are called. Span rows sort a group's text and widget cells by index into a
 * left and a right column. Styled layouts are card containers that later rows are filled into.
 * Action and attribution rows mark the soft-key and link widgets they handle, so the screen skips
 * them.
 */
package app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;
import common.Group;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import o.AmountCallback;
import o.StringRes;

/**
 * Subclasses supply the soft-key button through createSoftKeyRow; the builder itself is the
 * AmountCallback handed to the sliding control in addActionRow.
 */
public abstract class XlaFormBuilder extends ScreenBuilder implements AmountCallback {
    String TAG = "XipPOS : " + getClass().getSimpleName();
    /**
     * The id of the layout most recently made by createStyledLayout.
     */
    protected int tmpId;
    /**
     * The parent that the last styled layout was added to, not the styled layout itself.
     */
    protected RelativeLayout lastLayout;
    /**
     * Appended after an underscore to an image id to find a localized image; for example, id
     * "logo" with suffix "de" looks up "logo_de" first.
     */
    protected String localeSuffix = "";
    /**
     * Set by createStyledLayout to 24 more than that layout's id.
     */
    protected int layoutCounter;
    DataSource dataSource;
    public StyleConfig.Source styleSource;
    public FormListener listener = null;
    boolean hasData = false;
    /**
     * The activity every view in addSpanRow is created with.
     */
    protected Activity context;

    // Lays the node's cells out in index order into a left and a right column of one row.
    protected void addSpanRow(Group node, CompiledXLA xla,
                            RelativeLayout mlinearLayout) {

        // The row takes the next free id and sits below the last placed view; both ids only
        // advance at the end if the row is kept.
        TableRow trow = new TableRow(context);
        trow.setId(nextViewId);
        int top = lastViewId;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, top);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        trow.setLayoutParams(params);
        // The shared span-row style is applied first and the node's own row style after it, so the
        // node's settings are the last ones written.
        if (styles != null && styles.containsKey("wrap-single-span" + ".default")) {
            StyleUtils.applyRowStyle(context, styles.get("wrap-single-span" + ".default"),
                    trow, (RelativeLayout.LayoutParams) trow.getLayoutParams());
        }
        if (node.style != null && styles != null && styles.containsKey(node.style)) {
            StyleUtils.applyRowStyle(context, styles.get(node.style),
                    trow, (RelativeLayout.LayoutParams) trow.getLayoutParams());
        }

        // Column styles are looked up only when the node names a known style; otherwise both
        // columns get blank style names.
        String leftStyle = "", rightStyle = "";
        if (node.style != null && styles != null && styles.containsKey(node.style)) {
            leftStyle = getSpanStyle(node, "@span-left");
            rightStyle = getSpanStyle(node, "@span-right");
        }

        // Text and object cells together, keyed by their position in the row
        HashMap<Integer, Object> tmp = new HashMap();
        // Cells are keyed by their parsed index. A non-numeric index throws NumberFormatException.
        // If an object cell has the same index as a text cell, the object cell replaces it. The
        // parser's fillers (temp_filler) carry no index and are no cells.
        for (int i = 0; node.stringRes != null && i < node.stringRes.length; i++)
            if (node.stringRes[i].parserIndex != null)
                tmp.put(Integer.parseInt(node.stringRes[i].parserIndex), node.stringRes[i]);
        // Widgets go in after text cells, so on an equal index the widget wins; for example, text
        // "3", widget "1" and widget "3" leave two cells, 1 and 3, both widgets.
        for (int i = 0; node.widget != null && i < node.widget.length; i++)
            if (node.widget[i].parserIndex != null)
                tmp.put(Integer.parseInt(node.widget[i].parserIndex), node.widget[i]);

        // The keys are Integers, so the order is numeric: indexes "10", "2", "7" are laid out as
        // 2, 7, 10, not in string order.
        SortedSet<Integer> set = new TreeSet<>(tmp.keySet());

        // rview is the left column: it takes the left style and is added to the row first, while
        // lview is the right column.
        TableLayout rview = createSpanColumn();
        applySpanStyle(leftStyle, rview);
        TableLayout lview = createSpanColumn();
        applySpanStyle(rightStyle, lview);

        // Set only by cells that produce visible content: shown text, images and soft keys.
        boolean added = false;
        for (int key : set) {
            if (tmp.get(key) instanceof StringRes) {
                StringRes cell = (StringRes) tmp.get(key);
                String value = StyleUtils.evaluate(cell.text, xla);
                // A cell whose evaluated text is null or only whitespace adds no view and does not
                // count as content.
                if (value != null && !value.trim().isEmpty()) {
                    WidgetTextView textView = new WidgetTextView(context);
                    TableRow.LayoutParams param = new TableRow.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    View view = textView;
                    view.setLayoutParams(param);
                    textView.setText(TextFormatter.format(value));
                    // Text that evaluates to a leading "+" is shown green and a leading "-" red,
                    // as for signed amounts; the colour is set before any text style is applied.
                    if (StyleUtils.evaluate(cell.text, xla).startsWith("+"))
                        textView.setTextColor(Color.parseColor("#00AA8D"));
                    else if (StyleUtils.evaluate(cell.text, xla).startsWith("-"))
                        textView.setTextColor(Color.parseColor("#ED2939"));

                    // The default single-line text style is applied first, then the cell's own
                    // style.
                    if (styles != null && styles.containsKey("single.line.default"))
                        StyleUtils.applyTextStyle(context, styles, "single.line.default", textView, param);

                    if (cell.style != null)
                        StyleUtils.applyTextStyle(context, styles, cell.style, textView, param);

                    // Only align "span-right" goes to the right column; "span-left", a missing
                    // align or any other value goes to the left one.
                    if (cell.align != null && cell.align.equals("span-left"))
                        rview.addView(view);
                    else if (cell.align != null && cell.align.equals("span-right"))
                        lview.addView(view);
                    else rview.addView(view);
                    added = true;
                }
            } else if (tmp.get(key) instanceof Widget) {
                Widget cell = (Widget) tmp.get(key);
                // The image is wrapped in its own table row so image styles can size both the
                // image and its wrapper.
                if (cell.name.equals("image")) {
                    Activity formLayout = context;
                    TableRow.LayoutParams param;
                    TableRow view = new TableRow(formLayout);
                    param = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(param);
                    ImageView imageView = new ImageView(formLayout);
                    param = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(param);
                    // Prefer the localized variant of the image when the layout has one
                    String imageName = cell.imageId;
                    // The localized name is used only if the layout's image table has that key;
                    // otherwise the plain image id is kept.
                    if (xla.getAllImages().containsKey(cell.imageId + "_" + localeSuffix)) {
                        imageName = cell.imageId + "_" + localeSuffix;
                    }

                    // The bitmap is decoded from the image data stored under whichever name was
                    // chosen.
                    imageView.setImageBitmap(StyleUtils.decodeImage(formLayout, imageName, (String) xla.getAllImages().get(imageName)));
                    // Without a default image style, the image gets relative-layout params that
                    // place it below the last placed view.
                    if (styles != null && styles.containsKey("image" + ".default")) {
                        StyleUtils.applyImageStyle(formLayout, styles.get("image" + ".default"), imageView, (TableRow.LayoutParams) view.getLayoutParams(), view);
                    } else {
                        imageView.setLayoutParams(LayoutParamsFactory.below(lastViewId));
                    }
                    // The cell's own image style is applied after the default one.
                    if (styles != null && styles.containsKey(cell.style)) {
                        StyleUtils.applyImageStyle(formLayout, styles.get(cell.style), imageView, (TableRow.LayoutParams) view.getLayoutParams(), view);
                    }

                    view.addView(imageView);
                    if (cell.align != null && cell.align.equals("span-left"))
                        rview.addView(view);
                    else if (cell.align != null && cell.align.equals("span-right"))
                        lview.addView(view);
                    else rview.addView(view);
                    added = true;
                } else if (cell.name.equals("nfcanim") || cell.name.equals("xipprogress")) {
                    ViewRegistry registry = ViewRegistry.getInstance();
                    // The factory is made lazily on first use and then reused by every later row
                    // through the registry singleton.
                    if (registry.animationFactory == null)
                        registry.animationFactory = new o.ProgressRingRowBuilder();
                    LinearLayout linearLayout = registry.animationFactory.createRow(context);
                    linearLayout.setGravity(Gravity.CENTER);
                    // The condition reduces to one rule: the right column only when align is
                    // "span-right", the left column otherwise.
                    if ((cell.align != null && cell.align.equals("span-left")) || cell.align == null || !cell.align.equals("span-right")) {
                        rview.addView(linearLayout);
                    } else {
                        lview.addView(linearLayout);
                    }
                    // Marks the "brsk" key's widget so the screen skips it; because added stays
                    // false, a row holding only an animation is dropped with its animation.
                    HashMap<String, String> te = new HashMap<>();
                    te.put("brsk", "");
                    // An animation alone does not count as row content
                    bindActionEvents(lookupActionEvents(te));
                } else if (cell.name.equals("brsk") || cell.name.equals("blsk")) {

                    // The subclass builds the soft-key view and the same left/right rule places
                    // it.
                    View addedView = createSoftKeyRow(context, cell, xla);
                    if ((cell.align != null && cell.align.equals("span-left")) ||
                            cell.align == null || !cell.align.equals("span-right")) {
                        rview.addView(addedView);
                    } else {
                        lview.addView(addedView);
                    }
                    added = true;
                }
            }
        }
        // When nothing visible was placed, the row is not attached and neither id moves, so the
        // next view reuses nextViewId and sits below the same predecessor.
        if (added) {
            trow.addView(rview);
            trow.addView(lview);
            mlinearLayout.addView(trow);
            // Advances the shared ids so the next view stacks below this row.
            this.lastViewId = nextViewId;
            nextViewId = this.lastViewId + 1;
        }
    }

    /**
     * Creates a container below the last placed view, styles it from the named style or from
     * built-in defaults, and returns it for the caller to fill.
     */
    protected RelativeLayout createStyledLayout(Activity c,
                                              RelativeLayout mmlinearLayout, String name) {

        RelativeLayout mlinearLayout = new RelativeLayout(c);
        mlinearLayout.setId(nextViewId);
        int top = this.lastViewId;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, top);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // A base bottom padding of 10 raw pixels; the style's padding values are added on top of
        // it.
        mlinearLayout.setPadding(0, 0, 0, 10);

        if (styles != null && styles.containsKey(name)) {
            HashMap<String, String> values = styles.get(name);
            // If both background keys are present, the one reached later in the map's iteration
            // order sets the final background; only "background.color" gets rounded corners.
            for (String value : values.keySet()) {
                switch (value) {
                    case "background.color2":
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(Color.parseColor(values.get("background.color2")));
                        mlinearLayout.setBackground(gd);
                        break;
                    case "background.color":
                        GradientDrawable gd1 = new GradientDrawable();
                        gd1.setColor(Color.parseColor(values.get("background.color")));
                        gd1.setCornerRadius(12);
                        mlinearLayout.setBackground(gd1);
                        break;
                }
            }
            // Margins from the style go into the same params that later position the container.
            StyleUtils.applyLayoutMargins(c, values, params);
            {
                // Paddings add to what is already set; "@" values are references to resolve first
                for (String value : values.keySet()) {
                    switch (value) {
                        // Each padding key adds to the current padding, so keys combine: "padding"
                        // 8 and "padding-top" 4 give the top an extra 12 dp, converted to pixels.
                        case "padding":
                            String padv = values.get("padding");
                            if (padv.contains("@"))
                                padv = StyleUtils.resolveReference(padv);
                            // After any "@" reference is resolved, the value must be a plain
                            // integer in dp, or Integer.parseInt throws NumberFormatException.
                            int paddingValue = UnitUtils.dpToPx(c, Integer.parseInt(padv));

                            mlinearLayout.setPadding(mlinearLayout.getPaddingLeft() + paddingValue,
                                    mlinearLayout.getPaddingTop() + paddingValue,
                                    mlinearLayout.getPaddingRight() + paddingValue,
                                    mlinearLayout.getPaddingBottom() + paddingValue);
                            break;
                        case "padding-top":
                            String val = values.get("padding-top");
                            if (val.contains("@"))
                                val = StyleUtils.resolveReference(val);

                            paddingValue = UnitUtils.dpToPx(c, Integer.parseInt(val));
                            mlinearLayout.setPadding(mlinearLayout.getPaddingLeft(),
                                    mlinearLayout.getPaddingTop() + paddingValue,
                                    mlinearLayout.getPaddingRight(),
                                    mlinearLayout.getPaddingBottom()
                            );
                            break;
                        case "padding-bottom":
                            val = values.get("padding-bottom");
                            if (val.contains("@"))
                                val = StyleUtils.resolveReference(val);
                            paddingValue = UnitUtils.dpToPx(c, Integer.parseInt(val));
                            mlinearLayout.setPadding(mlinearLayout.getPaddingLeft(),
                                    mlinearLayout.getPaddingTop()
                                    , mlinearLayout.getPaddingRight(), mlinearLayout.getPaddingBottom() + paddingValue);
                            break;
                        case "padding-right":
                            val = values.get("padding-right");
                            if (val.contains("@"))
                                val = StyleUtils.resolveReference(val);
                            paddingValue = UnitUtils.dpToPx(c, Integer.parseInt(val));
                            mlinearLayout.setPadding(mlinearLayout.getPaddingLeft(),
                                    mlinearLayout.getPaddingTop(), mlinearLayout.getPaddingRight() + paddingValue,
                                    mlinearLayout.getPaddingBottom()
                            );
                            break;
                        case "padding-left":
                            val = values.get("padding-left");
                            if (val.contains("@"))
                                val = StyleUtils.resolveReference(val);
                            paddingValue = UnitUtils.dpToPx(c, Integer.parseInt(val));

                            mlinearLayout.setPadding(mlinearLayout.getPaddingLeft() + paddingValue,
                                    mlinearLayout.getPaddingTop(), mlinearLayout.getPaddingRight(),
                                    mlinearLayout.getPaddingBottom());
                            break;
                    }
                }
            }
        } else {
            // With no style of that name: a light rounded background, 10 dp side margins, a 20 dp
            // top margin and no bottom margin.
            int px = UnitUtils.dpToPx(c, 20);
            int px2 = UnitUtils.dpToPx(c, 10);
            int px3 = UnitUtils.dpToPx(c, 10);
            int px4 = UnitUtils.dpToPx(c, 0);

            gradientDrawable.setColor(Color.parseColor("#fafbfb"));
            gradientDrawable.setCornerRadius(12);
            mlinearLayout.setBackground(gradientDrawable);
            params.setMargins(px2, px, px3, px4);
        }
        mlinearLayout.setLayoutParams(params);
        // The counter and tmpId are both derived from this container's id before the ids advance.
        layoutCounter = nextViewId + 24;
        tmpId = nextViewId;
        mmlinearLayout.addView(mlinearLayout);
        // Records the parent, not the new container.
        lastLayout = mmlinearLayout;
        this.lastViewId = nextViewId;
        nextViewId = this.lastViewId + 1;

        // The caller adds its rows to this returned container.
        return mlinearLayout;
    }
    /**
     * Adds a sliding control of headers and icons below the last placed view and gives it the
     * tasks of the screen's soft keys and link click.
     */
    protected void addActionRow(Activity c, RelativeLayout mmLinearLayout, List<String> headers, List<Bitmap> icons, CompiledXLA xla) {
        // The builder is passed as the control's AmountCallback.
        SlidingControl slidingControl = new SlidingControl(c, headers, icons, this);
        slidingControl.setId(nextViewId);
        int top = this.lastViewId;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, top);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        slidingControl.setLayoutParams(params);

        mmLinearLayout.addView(slidingControl);
        // The keys whose tasks the control takes over: the soft keys "brsk", "blsk" and "trsk",
        // and "click_link".
        HashMap<String, String> te = new HashMap<>();
        te.put("brsk", "");
        te.put("blsk", "");
        te.put("trsk", "");
        te.put("click_link", "");

        // The keys' widgets are marked so the screen skips them, and the map returned by the
        // marking step goes to the control along with the layout.
        HashMap<String, String> actionEvents = bindActionEvents(lookupActionEvents(te));
        slidingControl.setActionEvent(actionEvents, xla);
        // Always advances the ids, unlike addSpanRow, which advances them only when it placed
        // content.
        this.lastViewId = nextViewId;
        nextViewId = this.lastViewId + 1;
    }

    /**
     * Adds a layout built from the headers and the string, placed below the last placed view.
     */
    protected void addAttributionRow(Activity c, RelativeLayout mlinearLayout, List<String> headers, String s) {
        NoConnectionLayout noConnectionLayout = new NoConnectionLayout(c, headers, s);
        noConnectionLayout.setId(nextViewId);
        int top = this.lastViewId;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, top);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        noConnectionLayout.setLayoutParams(params);
        mlinearLayout.addView(noConnectionLayout);
        // The same keys as the action row, without "trsk".
        HashMap<String, String> te = new HashMap<>();
        te.put("brsk", "");
        te.put("blsk", "");
        te.put("click_link", "");

        // Only the marking matters here, so the screen skips these widgets; the returned map is
        // not handed to the layout.
        bindActionEvents(lookupActionEvents(te));
        this.lastViewId = nextViewId;
        nextViewId = this.lastViewId + 1;
    }
    final class TextHolder {
        String text;

        TextHolder() {
        }
    }

    /**
     * Holds one text cell together with the start and end of its span.
     */
    final class CellHolder {
        StringRes cell;
        int spanEnd;
        int spanStart;

        CellHolder() {
        }
    }

    /** The tasks that the screen's Actions give the keys named in map. */
    private HashMap<String, String> lookupActionEvents(HashMap<String, String> map) {
        return resolveTasks(map);
    }

    /** The keys' widgets are shown by the row that takes the events: the screen skips them. */
    protected HashMap<String, String> bindActionEvents(HashMap<String, String> events) {
        return markWidgets(events);
    }

    /** A soft-key cell: a button that runs its key's task with the screen's value. */
    protected abstract View createSoftKeyRow(Activity activity, Widget cell, CompiledXLA xla);

    /** The style that the node's style gives one of its columns ("@span-left", "@span-right"). */
    private String getSpanStyle(Group node, String key) {
        // A new ContentLayoutBuilder bound to this builder is made for each call, so no state
        // carries over between these helper calls.
        return new ContentLayoutBuilder(this).getStyleValue(node, key);
    }

    /** A column of the span row: an equal share of the row's width. */
    private TableLayout createSpanColumn() {
        // A new column is made for each call, so each span row gets two separate columns.
        return new ContentLayoutBuilder(this).createTableLayout();
    }

    /** The column's weight, size, position, padding and margins from the named style. */
    private void applySpanStyle(String name, TableLayout column) {
        // The style name may be blank when the node has no known style, because addSpanRow passes
        // its unset column styles through unchanged.
        new ContentLayoutBuilder(this).applyTableStyle(name, column);
    }
}
