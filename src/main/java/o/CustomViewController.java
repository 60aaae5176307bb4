/*
 * Builds Android views from XLA widget specs: soft key buttons placed in a RelativeLayout or a
 * TableRow, and a single-line text field. Each button stores its task target in a ButtonTag and,
 * on click, runs that task through the inherited handler with selectedValue as the text. The input
 * field's TextWatcher keeps selectedValue in step with the typed text, so buttons and field share
 * that one value. Styles come from StyleConfig: a default entry is applied first, then the
 * widget's own style, which can override it. The constructor also registers a local broadcast
 * receiver for key events.
 */
package o;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.LayoutParamsFactory;
import app.StyleConfig;
import app.StyleUtils;
import app.SubmitButton;
import app.Widget;
import common.Actions;
import common.ScreenEntry;

/**
 * This controller builds soft key buttons, button rows and a single-line input field from XLA
 * widget specs. It routes their actions through the screen's task handler, with typed text as the
 * payload.
 */
public class CustomViewController extends app.XlaScreenBuilder implements ContentController {

    private StyleConfig settings;
    String logTag;
    private WidgetTextView titleView;
    private String labelText;
    private String hintText;
    RelativeLayout layout;
    /**
     * Broadcast action that the constructor's IntentFilter listens for; it is set to
     * "local_key_event" before registration.
     */
    private String eventAction;
    private String pendingAction;
    private String lastKey;
    private String pendingText;
    private boolean enabled;
    private boolean verbose;
    boolean hideKeyboardOnInput;
    private int baseSize;
    private int operation;
    private int inputType;
    private int inputSize;
    KeyReceiver receiver;
    /**
     * Starts true in the constructor and is cleared right after the receiver is registered.
     */
    private boolean receiverPending;
    private Integer minLength;
    private Integer maxLength;
    private RelativeLayout parentLayout;
    private RendererCallback host;
    private TextWatcher textWatcher;


    public CustomViewController(Activity contextSource) {
        logTag = new StringBuilder("XipPOS : ").append(getClass().getSimpleName()).toString();
        labelText = "";
        inputType = 0;
        inputSize = 0;
        selectedValue = "";
        hintText = "";
        pendingAction = "";
        verbose = false;
        receiverPending = true;
        eventAction = "local_key_event";
        hideKeyboardOnInput = false;
        settings = StyleConfig.getInstance();
        context = contextSource;
        // The activity must implement RendererCallback, or this cast throws ClassCastException and
        // construction fails.
        host = (RendererCallback) contextSource;
        // Items left from an earlier screen are dropped, so later lookups such as findActions see
        // only this screen's entries.
        if (items != null) {
            items.clear();
        }
        if (settings.styles != null) {
            styles = new HashMap<>();
            styles.putAll(settings.styles);
            // This static copy is shared by every user of StyleUtils and is replaced on each
            // construction. When settings.styles is null, styles stays null.
            StyleUtils.currentStyles = new HashMap<>();
            StyleUtils.currentStyles.putAll(styles);
        }
        // The key event receiver is registered only once per controller.
        if (receiverPending) {
            receiver = new KeyReceiver();
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, new IntentFilter(eventAction));
            receiverPending = false;
        }
    }

    /**
     * Exceptions from the task handler are not caught here.
     */
    public final void dispatch(Activity activity, String textArea, CompiledXLA xlaData) {
        // Unlike the String overloads, this passes no text.
        handler.runTask(activity, textArea, xlaData, null);
    }

    public final void dispatch(Activity activity, String textArea, CompiledXLA xlaData, String text) {
        // Any exception from the task handler is swallowed and printed only when logging is enabled.
        try {
            handler.runTask(activity, textArea, xlaData, text);
        } catch (Exception e) {
            if (DebugConfig.logEnabled) {
                e.printStackTrace();
            }
        }
    }

    public final void dispatchUnchecked(Activity activity, String textArea, CompiledXLA xlaData, String text) {
        // Exceptions from the task handler reach the caller.
        handler.runTask(activity, textArea, xlaData, text);
    }

    // A left soft key target wins over a right one; without either the activity goes back.
    @Override
    public void onDialogBackPressed(Activity activity) {
        HashMap<String, String> navDefaults;
        HashMap local;
        navDefaults = new HashMap<>();
        boolean debugEnabled = DebugConfig.logEnabled;
        navDefaults.put("brsk", "");
        navDefaults.put("blsk", "");
        // Both keys are seeded with empty values, so the lookup always has an entry to return for
        // each. The left target is used only when it is non-null and non-empty. The right target
        // is used when it is merely non-null, even if empty. The left task gets "" as text, while
        // the right task gets null.
        local = resolveTasks(navDefaults);
        if (local.containsKey("blsk") && local.get("blsk") != null && !((String) local.get("blsk")).isEmpty()) {
            handler.runTask(activity, (String) local.get("blsk"), compiledXla, "");
            boolean debug = DebugConfig.logEnabled;
        } else if (local.containsKey("brsk") && local.get("brsk") != null) {
            handler.runTask(activity, (String) local.get("brsk"), compiledXla, null);
            boolean debug = DebugConfig.logEnabled;
        } else {
            activity.onBackPressed();
            boolean debug = DebugConfig.logEnabled;
        }
    }

    protected TableRow createSoftKeyRow(Activity activity, Widget spec, CompiledXLA xlaData) {
        TableRow tableRow = new TableRow(this.context);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        tableRow.setLayoutParams(new TableRow.LayoutParams(-1, -2));
        Actions screenLookup = findActions(this.items, xlaData);
        // The button's target is the task resolved for the widget name, while its label comes from
        // the widget text with XLA references resolved.
        String targetId = findTask(spec.name, screenLookup);
        String rawTargetId = spec.name;
        SubmitButton button = createSubmitButton(targetId, activity, StyleUtils.resolveText(spec.text, xlaData), xlaData);
        // This replaces the id createSubmitButton assigned, offsetting it by 50 from nextViewId.
        button.setId(this.nextViewId + 50);
        button.setBackground(new GradientDrawable());
        // "brsk.default" is applied first and the widget's own style second, so on conflicting
        // properties the widget style wins.
        if (this.styles.containsKey("brsk.default")) {
            StyleUtils.applyRowStyle(activity, button, tableRow, (HashMap) this.styles.get("brsk.default"), (TableRow.LayoutParams) tableRow.getLayoutParams());
        }
        if (spec.style != null && this.styles.containsKey(spec.style)) {
            StyleUtils.applyRowStyle(activity, button, tableRow, (HashMap) this.styles.get(spec.style), (TableRow.LayoutParams) tableRow.getLayoutParams());
        }
        tableRow.addView(button);
        return tableRow;
    }

    protected Bitmap loadIcon(Activity activity, String text) {
        Bitmap bitmap;
        try {
            // A one-element array lets the anonymous listener write the image location back into
            // this method.
            final String[] imgLoc = new String[]{""};
            // Text shaped like "screen:image" loads the named XLA. The part after the colon is
            // looked up in that XLA's image table. Text without a colon goes to loadImage
            // unchanged.
            if (text.contains(":")) {
                new XlaLoader(activity, new XlaLoader.XlaListener() {
                    @Override
                    public final void onXlaParsedByScreenName(ArrayList<ScreenEntry> xlaItems, CompiledXLA xlaData) {
                    }

                    @Override
                    public final void onXlaParsed(ArrayList<ScreenEntry> xlaItems, CompiledXLA xlaData) {
                        // Only the first matching extension is removed, checked in the order .gif,
                        // .GIF, .PNG, .png. For example, "menu:logo.png" loads "menu" and looks up
                        // the key "logo".
                        String imageLocation = text.split(":")[1];
                        if (imageLocation.contains(".gif")) {
                            imageLocation = imageLocation.replace(".gif", "");
                        } else if (imageLocation.contains(".GIF")) {
                            imageLocation = imageLocation.replace(".GIF", "");
                        } else if (imageLocation.contains(".PNG")) {
                            imageLocation = imageLocation.replace(".PNG", "");
                        } else if (imageLocation.contains(".png")) {
                            imageLocation = imageLocation.replace(".png", "");
                        }
                        imgLoc[0] = (String) xlaData.getAllImages().get(imageLocation);
                    }
                }).load(text.split(":")[0]);
            }
            bitmap = StyleUtils.loadImage(activity, text, imgLoc[0]);
        } catch (Exception e) {
            boolean debug = DebugConfig.logEnabled;
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * label becomes the click target stored in the tag, and actionValue becomes the visible text.
     */
    protected SubmitButton createSubmitButton(String label, Activity activity, String actionValue, CompiledXLA xlaData) {
        SubmitButton button = new SubmitButton(activity);
        button.setAllCaps(false);
        button.setId(nextViewId);
        button.setText(actionValue);
        ButtonTag tag = new ButtonTag();
        tag.value = label;
        button.setTag(tag);
        // Clearing the transformation method, together with setAllCaps(false), shows the text
        // exactly as given.
        button.setTransformationMethod(null);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    // An empty selection is turned into null, so tasks get null rather than ""
                    // when nothing was typed.
                    if (selectedValue != null && selectedValue.isEmpty()) {
                        selectedValue = null;
                    }
                    ButtonTag tag2 = (ButtonTag) v.getTag();
                    String currentTag = logTag;
                    String targetId = tag2.value;
                    boolean debug = DebugConfig.logEnabled;
                    // The target is read from the clicked view's tag at click time, so a tag
                    // replaced after creation changes what runs.
                    handler.runTask(activity, tag2.value, xlaData, selectedValue);
                } catch (Exception e) {
                    String currentTag = logTag;
                    boolean debug = DebugConfig.logEnabled;
                    if (debug) {
                        e.printStackTrace();
                    }
                }
            }

        });
        return button;
    }

    protected SubmitButton createLeftKey(String label, Widget spec, Activity activity, String actionValue, CompiledXLA xlaData) {
        int i;
        String targetId = spec.name;
        SubmitButton button = createSubmitButton(label, activity, actionValue, xlaData);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 12 is ALIGN_PARENT_BOTTOM and rule 9 is ALIGN_PARENT_LEFT, which places the key at
        // the bottom-left corner.
        layoutParams.addRule(12, -1);
        layoutParams.addRule(9);
        button.setLayoutParams(layoutParams);
        button.setBackgroundColor(0);
        if (spec.image != null) {
            try {
                // 46 is '.', so the last extension is cut. For example, "back.png" becomes the
                // image key "back".
                String imageLocation = spec.image.substring(0, spec.image.lastIndexOf(46));
                Bitmap source = StyleUtils.loadImage(activity, imageLocation, (String) xlaData.getAllImages().get(imageLocation));
                int width = source.getWidth();
                int height = source.getHeight();
                Matrix matrix = new Matrix();
                // The image is scaled to 30 by 30 pixels whatever its shape. For example, a 60x90
                // source gets factors 0.5 and about 0.333.
                matrix.postScale(30.0f / ((float) width), 30.0f / ((float) height));
                Bitmap createBitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, false);
                // createBitmap can return the source itself, so the source is recycled only when a
                // new bitmap was made.
                if (createBitmap != source) {
                    source.recycle();
                }
                button.setBackground(new BitmapDrawable(activity.getResources(), createBitmap));
                // The image replaces the text. If loading fails, the text label stays.
                button.setText("");
            } catch (Exception e) {
                Exception exc = e;
                if (DebugConfig.logEnabled) {
                    exc.printStackTrace();
                }
            }
        }
        // The left key's default style is "blsk.default", not the "button.brsk.default" used for
        // the right key.
        if (this.styles != null && this.styles.containsKey("blsk.default")) {
            i = 1;
        } else {
            i = 0;
        }
        if (i != 0) {
            StyleUtils.applyButtonStyle(activity, button, (HashMap) this.styles.get("blsk.default"), new RelativeLayout.LayoutParams(-2, -2), this.flags);
        }
        if (spec.style != null && this.styles.containsKey(spec.style)) {
            StyleUtils.applyButtonStyle(activity, button, (HashMap) this.styles.get(spec.style), new RelativeLayout.LayoutParams(-2, -2), this.flags);
        }
        return button;
    }

    protected SubmitButton createRightKey(String label, Widget spec, Activity activity, String actionValue, CompiledXLA xlaData) {
        boolean hasDefaultStyle;
        String targetId = spec.name;
        SubmitButton button = createSubmitButton(label, activity, actionValue, xlaData);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 14 is CENTER_HORIZONTAL and rule 12 is ALIGN_PARENT_BOTTOM, the position used when
        // align gives no rules.
        layoutParams.addRule(14);
        layoutParams.addRule(12);
        button.setBackgroundColor(0);
        // The align string is split on '|' into layout rule names.
        List<String> layoutRules = StyleUtils.split(spec.align, "\\|");
        if (this.styles != null && this.styles.containsKey("button.brsk.default")) {
            hasDefaultStyle = true;
        } else {
            hasDefaultStyle = false;
        }
        // With a default style present, the params built here are never set on the button.
        // Otherwise the align rules, when there are any, replace the bottom-center placement.
        if (hasDefaultStyle) {
            StyleUtils.applyButtonStyle(activity, button, (HashMap) this.styles.get("button.brsk.default"), new RelativeLayout.LayoutParams(-2, -2), this.flags);
        } else {
            if (layoutRules.size() > 0) {
                layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                StyleUtils.applyRules(layoutParams, layoutRules);
            }
            button.setLayoutParams(layoutParams);
        }
        if (spec.style != null && this.styles.containsKey(spec.style)) {
            // Unlike the default style, the widget style is given the button's current layout
            // params, so it adjusts whatever placement is already set.
            StyleUtils.applyButtonStyle(activity, button, (HashMap) this.styles.get(spec.style), (RelativeLayout.LayoutParams) button.getLayoutParams(), this.flags);
        }
        return button;
    }


    /**
     * Uses the "input_method" system service, which hides the keyboard for the window that holds
     * the view.
     */
    public static void hideKeyboard(View view, Activity activity) {
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Stores the field in valueView, replacing any earlier one, and the TextWatcher reads
     * valueView directly.
     */
    protected CursorAtEndEditText createInputField(Activity activity, Widget spec) {
        this.valueView = new CursorAtEndEditText(activity);
        this.valueView.setWidgetInputType(spec.inputType);
        // Widget text serves as the hint, and hintText is the fallback when it is null.
        if (spec.text != null) {
            valueView.setHint(spec.text);
        } else {
            valueView.setHint(hintText);
        }
        valueView.setId(nextViewId);
        // maxInputLen is required here, since startsWith is called on it. It can be a number or an
        // "@" text reference.
        String hintStart = spec.maxInputLen;
        String hintEnd = spec.maxLength;
        // A value starting with "@" refers to a text entry of the compiled XLA.
        if (hintStart.startsWith("@")) {
            hintStart = (String) compiledXla.getAllTexts(this.compiledXla.getXlaName()).get(hintStart);
        }
        // The values are parsed as floats and truncated, so "12.0" gives a 12-character limit.
        // When maxLength is present, the second setFilters call replaces this filter, so maxLength
        // takes precedence.
        this.valueView.setFilters(new InputFilter[]{new InputFilter.LengthFilter((int) Float.parseFloat(hintStart))});
        if (hintEnd != null) {
            this.valueView.setFilters(new InputFilter[]{new InputFilter.LengthFilter((int) Float.parseFloat(hintEnd))});
        }
        this.valueView.setSingleLine(true);
        // Gravity 1 is CENTER_HORIZONTAL.
        this.valueView.setGravity(1);
        this.valueView.setFocusableInTouchMode(true);
        // The field is positioned relative to lastViewId, the view created before it.
        this.valueView.setLayoutParams(LayoutParamsFactory.buttonParams(activity, this.lastViewId, true));
        this.valueView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v, activity);
                }
            }
        });
        // 32 is SOFT_INPUT_ADJUST_PAN, so the window pans rather than resizes when the keyboard
        // opens.
        activity.getWindow().setSoftInputMode(32);
        // This keeps selectedValue equal to the field's current text, so any button click dispatches
        // what was typed.
        this.textWatcher = new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean keyboardFlag = hideKeyboardOnInput;
                // Clearing the field sets selectedValue to "", which a click then turns into null.
                if (s == null || s.length() == 0) {
                    selectedValue = "";
                    return;
                }
                valueView.getText();
                selectedValue = valueView.getText().toString();
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable e) {
            }
        };
        this.valueView.addTextChangedListener(this.textWatcher);
        // The activity is kept as the view's tag, and the editor action listener is constructed
        // with this controller.
        this.valueView.setTag(activity);
        this.valueView.setOnEditorActionListener(new ModuleInstallStatusUpdate(this));
        return this.valueView;
    }


    /**
     * This holds the target that a click runs as its task.
     */
    final class ButtonTag {
        /**
         * Copied into the runTask call as the task name when the button is clicked.
         */
        String value;
    }

    /**
     * Holds an index and a count together with an ItemList.
     */
    final class DataRange {
        int index;
        int count;
        ItemList data;
    }
}
