/*
 * Builds the views of a form screen from compiled XLA data and relays hardware key presses to the
 * tasks that screen defines. It can build an image header, several input widgets chosen by their
 * input type, blocks of positioned text grouped into rows, and label/value detail lists, and it
 * resolves the screen's key actions. The builder fields nextViewId and lastViewId chain the views:
 * each new view takes nextViewId and is placed BELOW lastViewId in a RelativeLayout, so these
 * methods must run in screen order. elementIndex is the shared read position in the node list
 * between buildDetailItems and addStringResources. KeyReceiver turns broadcast intents into key
 * names, and handleKey and findTask map those names to task strings run through handler.
 */
package app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import androidx.core.content.ContextCompat;

import common.Actions;
import common.Group;
import common.ScreenEntry;

import o.AmountCallback;
import o.AmountEntryView;
import o.CursorAtEndEditText;
import o.DateClickListener;
import o.DateSetListener;
import o.ItemList;
import o.ProgressRingRowBuilder;
import o.ProgressManager;
import o.StringRes;

public abstract class XlaScreenBuilder extends XlaFormBuilder implements AmountCallback {

    /**
     * Built from the runtime class's simple name, so each subclass logs under its own tag.
     */
    String logTag = "XipPOS : " + getClass().getSimpleName();
    private String fallbackText = "";
    /**
     * Holds "true" or "false" as text and is handed to PinEntryView; each PIN branch of
     * addInputWidget sets it again before use.
     */
    private String hiddenState;
    /** The index of the screen element being laid out; a run of texts or a group's rows move it on. */
    protected int elementIndex = 0;
    /**
     * Reused for every text view that addStringResources creates, so after a call it holds the
     * last one added.
     */
    private WidgetTextView textView;
    /**
     * KeyReceiver reads menuKey and backEnabled: while backEnabled is true, the right bottom key
     * runs the menuKey task directly.
     */
    private String menuKey;
    private boolean backEnabled;

    /**
     * Gives true only when styles has an entry for name whose "style" value is "submit-box". An
     * entry without a "style" key makes equals run on null, and the caught exception gives false.
     */
    protected boolean hasAction(String name) {
        try {
            return styles != null && styles.get(name) != null &&  styles.get(name).get("style").equals("submit-box");
        } catch (Exception e) {
            if (DebugFlags.debug) e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses nextViewId for the new view and places it under lastViewId, but leaves both counters
     * unchanged.
     */
    protected ImageView createHeaderView(Widget imageWidget, Activity screen, CompiledXLA config) {
        ImageView imageView = new ImageView(screen);
        imageView.setId(nextViewId);
        String imageName = imageWidget.imageId;
        // A size-specific variant is preferred when the image table has one; for example, imageId
        // "logo" with suffix "xl" uses "logo_xl" if it exists and "logo" otherwise.
        if (config.getAllImages().containsKey(imageWidget.imageId + "_" + suffix)) {
            imageName = imageWidget.imageId + "_" + suffix;
        }
        Bitmap b = StyleUtils.decodeImage(screen, imageName, (String) config.getAllImages().get(imageName));
        imageView.setImageBitmap(b);
        // With no image style, SRC_IN paints every opaque pixel in the submit colour, so the
        // bitmap only supplies the shape.
        if (imageWidget.imageStyle != null) {
            StyleUtils.applyImageTint(imageView, styles.get(imageWidget.imageStyle));
        } else {
            imageView.setColorFilter(ContextCompat.getColor(screen, R.color.submit_color), PorterDuff.Mode.SRC_IN);
        }
        // Only the "image-no-resize" style keeps the image's own size; every other style, or none,
        // uses the general params below lastViewId.
        if (imageWidget.style != null && imageWidget.style.equals("image-no-resize")) {
            imageView.setLayoutParams(LayoutParamsFactory.imageParams(lastViewId));
        } else {
            imageView.setLayoutParams(LayoutParamsFactory.create(lastViewId, false));
        }
        return imageView;
    }

    protected void addInputWidget(Widget bodyItem, RelativeLayout center, Activity screen, CompiledXLA config) {

        String widgetInputType = StyleUtils.resolveValue(bodyItem.inputType, config);

        String widgetTextValue = "";
        String hintText = null;
        // The loop runs from the end of items to the start, so when several widgets match, the
        // earliest one in the list is kept. For example, hints A at index 0 and B at index 1 leave
        // hintText as A.
        for (int j = items.size() - 1; j >= 0; j--) {
            if (items.get(j).type.equals("Widget")) {
                Widget widget = (Widget) items.get(j).value;

                if (widget.name.equals("brsk")) {
                    widgetTextValue = StyleUtils.resolveValue(widget.text, config);
                }

                if (widget.hint != null) {
                    hintText = StyleUtils.resolveValue(widget.hint, config);
                }
            }
        }

        // hiddenState starts as "true" for this pad, and the keypad-pin.show style below can
        // change it.
        if (bodyItem.inputType != null &&
                (widgetInputType.equalsIgnoreCase("0"))) {
            try {
                hiddenState = "true";
                // Values that start with "@" are keys into the screen's text table. maxLength
                // falls back to maxInputLen; for example, maxInputLen "4" with no maxLength gives
                // "4" for both.
                String itemValue = bodyItem.maxInputLen.startsWith("@") ? (String) config.getAllTexts(config.getXlaName()).get(bodyItem.maxInputLen) : bodyItem.maxInputLen;
                String hintOrItemValue = bodyItem.maxLength != null && bodyItem.maxLength.startsWith("@") ? (String) config.getAllTexts(config.getXlaName()).get(bodyItem.maxLength) : bodyItem.maxLength;
                hintOrItemValue = hintOrItemValue != null ? hintOrItemValue : itemValue;
                // The style's "hidden" value replaces hiddenState only when the item has a style
                // and styles has a "keypad-pin.show" entry. A value containing "@" goes through
                // resolveReference first.
                if (bodyItem.style != null && styles != null &&
                        styles.containsKey("keypad-pin.show")) {
                    try {
                        if (styles.get("keypad-pin.show").containsKey("hidden")) {
                            String dummyValue = styles.get("keypad-pin.show").get("hidden");
                            hiddenState = dummyValue.contains("@") ? StyleUtils.resolveReference(dummyValue) : dummyValue;
                        }
                    } catch (Exception e) {
                        if (DebugFlags.debug) e.printStackTrace();
                    }
                }
                PinEntryView view = new PinEntryView(screen, widgetTextValue, hintText, itemValue, hintOrItemValue, hiddenState, this);
                view.setId(nextViewId);
                int lastViewId = this.lastViewId;
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.addRule(RelativeLayout.BELOW, lastViewId);
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(layout);
                center.addView(view);

                // Each key gets an empty value, and resolveTasks fills it with the screen's task
                // for that key before the pad gets it.
                HashMap<String, String> commands = new HashMap<String, String>();
                commands.put("brsk", "");
                commands.put("blsk", "");
                commands.put("click_link", "");

                view.setActionEvent(markWidgets(resolveTasks(commands)), config);

            } catch (Exception e) {
                // the widget is skipped when it can't be built
            }
        } else if (bodyItem.name != null && (bodyItem.name.equals("nfcanim") || bodyItem.name.equals("xipprogress"))) {
            // One ProgressRingRowBuilder is made lazily in the ViewRegistry singleton and reused
            // by every later screen; each build replaces its progressBar and progressText with
            // this screen's views.
            ViewRegistry appState = ViewRegistry.getInstance();
            if (appState.animationFactory == null) {
                appState.animationFactory = new ProgressRingRowBuilder();
            }
            ProgressRingRowBuilder request = appState.animationFactory;
            int progressViewId = nextViewId;
            int belowId = lastViewId;
            try {
                // The layout is inflated with no parent, so its root gets no layout params from
                // XML; the params set below are the only ones it has.
                View progressView = LayoutInflater.from(screen.getApplicationContext())
                        .inflate(R.layout.activity_circular_two, null);
                progressView.setId(progressViewId);
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.addRule(RelativeLayout.BELOW, belowId);
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressView.setLayoutParams(layout);
                center.addView(progressView);
                Drawable circular = progressView.getResources().getDrawable(R.drawable.circular);
                request.progressBar = (ProgressBar) progressView.findViewById(R.id.circularProgressbar);
                request.progressBar.setProgress(0);
                request.progressBar.setSecondaryProgress(100);
                // The progress range is 0 to 30, and the ring starts empty with its text cleared.
                request.progressBar.setMax(30);
                request.progressBar.setProgressDrawable(circular);
                request.progressText = (WidgetTextView) progressView.findViewById(R.id.progressText);
                request.progressBar.setProgress(0);
                request.progressText.setText("");
                // A ProgressManager instance is created only when none exists, so one made earlier
                // is kept.
                if (ProgressManager.instance == null) {
                    ProgressManager.instance = new ProgressManager();
                }
                if (ProgressManager.instance != null) {
                    if (ProgressManager.instance == null) {
                        ProgressManager.instance = new ProgressManager();
                    }
                }
            } catch (Exception e) {
                if (DebugFlags.debug) e.printStackTrace();
            }

            // The ring takes no action event, so these resolved commands are passed to markWidgets
            // but not to any view.
            HashMap<String, String> commands = new HashMap<String, String>();
            commands.put("brsk", "");
            commands.put("blsk", "");

            markWidgets(resolveTasks(commands));

        } else if (StyleUtils.resolveValue(bodyItem.inputType, config).equals("1")) {
            // The style's "custom-view" value picks the view; for example, custom-view "2" builds
            // an OptionListView. With no such value the key is 1, a non-numeric value makes
            // parseInt throw, and any key other than 1 or 2 builds nothing.
            int key = bodyItem.style != null && styles != null &&
                    styles.containsKey(bodyItem.style)
                    && styles.get(bodyItem.style).containsKey("custom-view") ?
                    Integer.parseInt(styles.get(bodyItem.style).get("custom-view")) : 1;
            // fallbackText is resolved in place, so the resolved text is what this view and later
            // calls see.
            fallbackText = StyleUtils.resolveReference(fallbackText);
            if (key == 1) {
                HashMap<String, String> keyCommands = new HashMap<String, String>();
                keyCommands.put("brsk", "");
                String maxLengthValue = bodyItem.maxInputLen.startsWith("@") ?
                        (String) config.getAllTexts(config.getXlaName()).get(bodyItem.maxInputLen) :
                        bodyItem.maxInputLen;
                List<String> lengthValues = new ArrayList<String>();
                if (bodyItem.defPreset != null) {
                    // The preset is a comma list, either given directly or looked up by reference
                    // when it contains "@"; for example, "10,20,50" gives ["10","20","50"]. With
                    // no preset the list stays empty.
                    lengthValues = bodyItem.defPreset.contains("@") ?
                            StyleUtils.split((String) config.getAllTexts(config.getXlaName()).get(bodyItem.defPreset), ",") :
                            StyleUtils.split(bodyItem.defPreset, ",");
                }
                // This branch has no try block, so a null or non-numeric length text makes
                // parseInt throw out of addInputWidget.
                int maxLength = Integer.parseInt(maxLengthValue);
                AmountEntryView boxView = new AmountEntryView(screen, widgetTextValue, lengthValues, maxLength, fallbackText, this);
                boxView.setId(nextViewId);
                boxView.setLayoutParams(
                        LayoutParamsFactory.create(lastViewId, true));
                center.addView(boxView);

                boxView.setActionEvent(markWidgets(resolveTasks(keyCommands)), config);

                // Both counters move past the widget so that the spacer below gets a new id placed
                // under it.
                lastViewId = nextViewId;
                nextViewId += 1;

                // hidden spacer so that following views stack below the widget
                View view = new Button(screen);
                // GONE keeps the spacer out of sight and takes no space while it still has an id
                // and a BELOW rule.
                view.setVisibility(View.GONE);
                view.setId(nextViewId);
                int lastViewId = this.lastViewId;
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.addRule(RelativeLayout.BELOW, lastViewId);
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(layout);
                center.addView(view);

            } else if (key == 2) {
                HashMap<String, String> keyCommands = new HashMap<String, String>();
                keyCommands.put("brsk", "");
                String maxLengthValue = bodyItem.maxInputLen.startsWith("@") ?
                        (String) config.getAllTexts(config.getXlaName()).get(bodyItem.maxInputLen) :
                        bodyItem.maxInputLen;
                // This local list hides the items field within this branch; the widget scan above
                // has already read the field.
                List<String> items = new ArrayList<String>();
                if (bodyItem.defPreset != null) {
                    items = bodyItem.defPreset.contains("@") ?
                            StyleUtils.split((String) config.getAllTexts(config.getXlaName()).get(bodyItem.defPreset), ",") :
                            StyleUtils.split(bodyItem.defPreset, ",");
                }
                // The length is still parsed here, so a null or non-numeric length text throws out
                // of addInputWidget, as in the amount branch.
                int maxLength = Integer.parseInt(maxLengthValue);
                OptionListView listView = new OptionListView(screen, widgetTextValue, items, fallbackText, this);
                listView.setId(nextViewId);
                listView.setLayoutParams(
                        LayoutParamsFactory.create(lastViewId, true));
                center.addView(listView);

                listView.setActionEvent(markWidgets(resolveTasks(keyCommands)), config);

                lastViewId = nextViewId;
                nextViewId += 1;

                // hidden spacer so that following views stack below the widget
                View view = new Button(screen);
                view.setVisibility(View.GONE);
                view.setId(nextViewId);
                int lastViewId = this.lastViewId;
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.addRule(RelativeLayout.BELOW, lastViewId);
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(layout);
                center.addView(view);
            }
        } else if (bodyItem.name != null && bodyItem.name.equals("alphainput")) {
            // A resolved inputType or alphaType of "0" forces the number keyboard; otherwise the
            // field keeps whatever input type createInputField gives it.
            if (StyleUtils.resolveValue(bodyItem.inputType,
                    config).equals("0")) {
                TextView editView = createInputField(screen, bodyItem);
                editView.setInputType(InputType.TYPE_CLASS_NUMBER);
                center.addView(editView);
            } else if (StyleUtils.resolveValue(bodyItem.alphaType, config).equals("0")) {
                TextView editView = createInputField(screen, bodyItem);
                editView.setInputType(InputType.TYPE_CLASS_NUMBER);
                center.addView(editView);
            } else {
                center.addView(createInputField(screen, bodyItem));
            }
        } else if (bodyItem.inputType.equals("2") || bodyItem.inputType.equals("@2") || bodyItem.inputType.equals("3")) {
            try {
                hiddenState = "false";
                String itemValue = bodyItem.maxInputLen.startsWith("@") ? (String) config.getAllTexts(config.getXlaName()).get(bodyItem.maxInputLen) : bodyItem.maxInputLen;
                String hintOrItemValue = bodyItem.maxLength != null && bodyItem.maxLength.startsWith("@") ? (String) config.getAllTexts(config.getXlaName()).get(bodyItem.maxLength) : bodyItem.maxLength;
                hintOrItemValue = hintOrItemValue != null ? hintOrItemValue : itemValue;
                PinEntryView view = new PinEntryView(screen, widgetTextValue, hintText, itemValue, hintOrItemValue, hiddenState, this);
                view.setId(nextViewId);
                int lastViewId = this.lastViewId;
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.addRule(RelativeLayout.BELOW, lastViewId);
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(layout);
                center.addView(view);

                HashMap<String, String> commands = new HashMap<String, String>();
                commands.put("brsk", "");
                commands.put("blsk", "");
                commands.put("click_link", "");

                view.setActionEvent(markWidgets(resolveTasks(commands)), config);
            } catch (Exception e) {
                // the widget is skipped when it can't be built
            }
        } else if (bodyItem.inputType.equals("4")) {
            // The new field is stored in valueView, so it stays reachable after this method
            // returns.
            valueView = new CursorAtEndEditText(screen);

            valueView.setWidgetInputType(bodyItem.inputType);
            if (bodyItem.text != null) {
                valueView.setHint(bodyItem.text);
            } else {
                // This call runs only when the item gives no text, so fallbackText is the hint
                // in that case.
                valueView.setHint(fallbackText);
            }
            valueView.setId(nextViewId);

            int minValue = 0;
            int maxValue = 0;

            String value = bodyItem.maxInputLen;
            String hintRef = bodyItem.maxLength;

            if (value.startsWith("@")) {
                // This lookup reads the text table from the compiledXla field, not from the config
                // argument, so compiledXla must be set before a type "4" item is built.
                value = (String) compiledXla.getAllTexts(compiledXla.getXlaName()).get(value);
            }

            // The length text is parsed as a float and truncated; for example, "10.0" becomes a
            // limit of 10 characters.
            minValue = (int) Float.parseFloat(value);
            valueView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(minValue)});

            if (hintRef != null) {
                if (hintRef.startsWith("@")) {
                    hintRef = (String) compiledXla.getAllTexts(compiledXla.getXlaName()).get(hintRef);
                }
                maxValue = (int) Float.parseFloat(hintRef);
                // setFilters replaces the whole filter array, so a maxLength limit takes the place
                // of the maxInputLen one; for example, maxInputLen "8" and maxLength "10" leave a
                // limit of 10.
                valueView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxValue)});
            }
            valueView.setSingleLine(true);
            valueView.setGravity(Gravity.CENTER_HORIZONTAL);

            valueView.setFocusableInTouchMode(true);
            valueView.setLayoutParams(
                    LayoutParamsFactory.buttonParams(screen, lastViewId, true));

            // When the item gives no format, the picked date is formatted as "MM/dd/yy".
            String dateFormat = bodyItem.format != null ? bodyItem.format : "MM/dd/yy";
            screen.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            final Calendar myCalendar = Calendar.getInstance();

            final DateSetListener date = new DateSetListener(this, myCalendar, dateFormat);


            // The tag carries the activity so that code holding only the view can reach its
            // screen.
            valueView.setTag(screen);

            valueView.setEnabled(true);
            valueView.setClickable(true);
            // With focus and the cursor turned off, the field takes no typed input, and a tap
            // opens the date picker through DateClickListener instead.
            valueView.setFocusable(false);
            valueView.setOnClickListener(new DateClickListener(screen, date, myCalendar));
            valueView.setCursorVisible(false);
            center.addView(valueView);

        }
    }

    /** A field that takes typed text, filtered to its length (alphainput). */
    protected abstract TextView createInputField(Activity activity, Widget widget);

    /** The Send key: runs the key's task with the screen's value. */
    public void submit(Activity activity, String key) {
        HashMap<String, String> keys = new HashMap<>();
        keys.put(key, "");
        // HashMap.get returns null when resolveTasks leaves no entry for the key, and
        // onAmountEntered then gets a null task.
        onAmountEntered(activity, resolveTasks(keys).get(key), compiledXla, selectedValue);
    }

    /**
     * Opens the dialog at the calendar's current date. Calendar.MONTH is zero-based, the same form
     * DatePickerDialog takes, so the month needs no shifting.
     */
    public static void showDatePicker(Activity activity, DatePickerDialog.OnDateSetListener listener, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        new DatePickerDialog(activity, listener, year, month, calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * An inner class, so it reads and writes the enclosing builder's fields such as selectedValue,
     * menuKey and handler.
     */
    public final class KeyReceiver extends BroadcastReceiver {
        public KeyReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    String key = null;
                    // The checks run in order and the first extra found wins; for example, an
                    // intent with both key_back and key_f4 gives key_blsk. A key_number extra of
                    // "5" gives "key_5", and with no matching extra the key stays null.
                    if (intent.hasExtra("key_volume_down"))
                        key = "key_tlsk";
                    else if (intent.hasExtra("key_f1"))
                        key = "key_xip";
                    else if (intent.hasExtra("key_f3"))
                        key = "key_trsk";
                    else if (intent.hasExtra("key_back"))
                        key = "key_blsk";
                    else if (intent.hasExtra("key_f4"))
                        key = "key_brsk";
                    else if (intent.hasExtra("key_right"))
                        key = "key_right";
                    else if (intent.hasExtra("key_left"))
                        key = "key_left";
                    else if (intent.hasExtra("key_number"))
                        key = "key_" + intent.getStringExtra("key_number");
                    else if (intent.hasExtra("DPAD_CENTER"))
                        key = "key_" + intent.getStringExtra("DPAD_CENTER");

                    // The right bottom key goes straight to menuKey when backEnabled is set,
                    // without the action lookup or selectedValue. Every other key goes through
                    // handleKey.
                    if (key != null && key.equals("key_brsk") && backEnabled) {
                        // The outer class is named because onReceive's own context parameter hides
                        // the builder's context field.
                        handler.runTask(XlaScreenBuilder.this.context, menuKey, compiledXla, null);
                    } else {
                        handleKey(key);
                    }
                }
            } catch (Exception e) {
                // Any exception from key handling is caught here and ends the call, so a failing
                // task does not leave onReceive.
                boolean debug = DebugFlags.enabled;
            }
        }
    }

    final class Item {
        String text;

        private Item() {
        }
    }

    /**
     * One text placed in a row: source is the text element, order the row's y value, and position
     * the right edge in pixels, which is x plus the measured text width.
     */
    final class Cell {
        StringRes source;
        int order;
        int position;

        private Cell() {
        }
    }

    /**
     * Runs nothing for a null key, which is what KeyReceiver passes when no extra matched.
     */
    private void handleKey(String key) {
        if (key != null) {
            try {
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put(key, "");
                HashMap<String, String> map = resolveTasks(stringStringHashMap);
                // Keys with no task, or with an empty task string, do nothing.
                if (map.size() > 0 && map.containsKey(key) && map.get(key) != null && !map.get(key).isEmpty()) {
                    // For key_brsk the pending value is the payload. An empty one is replaced by
                    // "nil" and kept in the field, so later presses also send "nil". A null
                    // selectedValue falls through and sends "".
                    if (key.equals("key_brsk") && selectedValue != null && !selectedValue.isEmpty()) {
                        handler.runTask(context, map.get(key), compiledXla, selectedValue);
                    } else if (key.equals("key_brsk") && selectedValue != null && selectedValue.isEmpty()) {
                        selectedValue = "nil";
                        handler.runTask(context, map.get(key), compiledXla, selectedValue);
                    } else {
                        handler.runTask(context, map.get(key), compiledXla, "");
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
                if (DebugFlags.debug) e.printStackTrace();
                boolean debug = DebugFlags.enabled;
            }
        }
    }

    /**
     * Wraps the rows in a wrap-content LinearLayout below the previous view and then advances both
     * counters, so the next view stacks under the list.
     */
    protected void addDetailList(Activity activity, RelativeLayout relativeContainer, List<RowData> cells, int lines) {
        int id = this.nextViewId;
        int pre = this.lastViewId;
        LinearLayout layout = new LinearLayout(activity);
        layout.setId(id);
        // -2 is RelativeLayout.LayoutParams.WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.BELOW, pre);
        params.setMargins(10, 0, 10, 0);
        layout.setLayoutParams(params);
        layout.addView(new RowsView(activity, cells, lines));
        relativeContainer.addView(layout);
        lastViewId = this.nextViewId;
        nextViewId++;
    }

    /**
     * Pairs the group's texts into label/value rows and advances elementIndex past each text it
     * reads. A label left without a value at the end of the loop is dropped.
     */
    protected List<RowData> buildDetailItems(Group card, CompiledXLA xla) {
        List<RowData> rows = new ArrayList<>();
        RowData cell = new RowData();
        int i = 0;
        // Entries at even indexes become labels and entries at odd indexes become values; for
        // example, "Amount", "5.00", "Tip", "1.00" give two rows.
        while (i < card.stringRes.length) {
            String cellText = StyleUtils.resolveText(card.stringRes[i].text, xla);
            // A filler entry decrements elementIndex and the shared increment below adds it back, so it
            // leaves elementIndex unchanged. It still advances i, so it shifts the label/value parity
            // of the entries after it.
            if (cellText.equals("temp_filler")) {
                elementIndex--;
            } else if (card.stringRes[i].style != null && card.stringRes[i].style.equals("subTitle")) {
                // For example, a subtitle at index 0 adds one subtitle row and skips index 1, so
                // index 2 becomes the next label. elementIndex grows by 2 for that step.
                RowData rowText = new RowData();
                rowText.label = cellText;
                rowText.isSubtitle = true;
                rows.add(rowText);
                cell = new RowData();
                // a subtitle also consumes the entry that follows it
                i++;
                elementIndex++;
            } else {
                // Labels and values are both passed through TextFormatter before they are stored.
                String cellValue = TextFormatter.format(cellText);

                if (i % 2 == 0) {
                    cell.label = cellValue;
                } else {
                    cell.value = cellValue;
                    rows.add(cell);
                    cell = new RowData();
                }
            }
            i++;
            // elementIndex counts the nodes consumed here, and addTexts starts reading nodes at that
            // index.
            elementIndex++;
        }

        return rows;
    }

    protected Actions findActions(ArrayList<ScreenEntry> nodesList, CompiledXLA xla) {
        Actions actions = new Actions();
        for (ScreenEntry node : nodesList) {
            // If several Actions nodes exist, the last one wins. Its payload is resolved in place.
            // With none, an empty Actions is returned.
            if (node != null && node.type.equals("Actions")) {
                actions = (Actions) node.value;
                // Only these six soft-key fields are resolved; click_link, key_left, key_right and
                // the digit keys keep their raw text.
                if (actions.key_brsk != null && actions.key_brsk.startsWith("@")) {
                    actions.key_brsk = StyleUtils.resolveText(actions.key_brsk, xla);
                }
                if (actions.key_tlsk != null && actions.key_tlsk.startsWith("@")) {
                    actions.key_tlsk = StyleUtils.resolveText(actions.key_tlsk, xla);
                }
                if (actions.key_blsk != null && actions.key_blsk.startsWith("@")) {
                    actions.key_blsk = StyleUtils.resolveText(actions.key_blsk, xla);
                }
                if (actions.key_ok != null && actions.key_ok.startsWith("@")) {
                    actions.key_ok = StyleUtils.resolveText(actions.key_ok, xla);
                }
                if (actions.key_xip != null && actions.key_xip.startsWith("@")) {
                    actions.key_xip = StyleUtils.resolveText(actions.key_xip, xla);
                }
                if (actions.key_trsk != null && actions.key_trsk.startsWith("@")) {
                    actions.key_trsk = StyleUtils.resolveText(actions.key_trsk, xla);
                }
            }
        }
        return actions;
    }

    /**
     * Lays out the run of StringRes nodes that starts at elementIndex. Texts with the same y value
     * go into one row, are pushed right so they do not overlap, and are then added as
     * WidgetTextViews.
     */
    protected void addStringResources(ArrayList<ScreenEntry> nodesList, RelativeLayout relativeContainer, Activity activity, CompiledXLA xla) {
        RelativeLayout.LayoutParams params;
        String text;
        StringRes textElem;
        RelativeLayout r = relativeContainer;
        int textSize = (int) activity.getResources().getDimension(R.dimen.defaultTextSize);
        // text elements grouped into rows sharing the same y value
        List<List<Cell>> rows = new ArrayList<>();
        int f = elementIndex;
        boolean gotCenter = false;
        // The run ends at the first node that is not a StringRes, or at the end of the list.
        while (f < nodesList.size() && nodesList.get(f).type.equals("StringRes")) {
            StringRes elem = (StringRes) nodesList.get(f).value;
            text = StyleUtils.resolveText(elem.text, xla);
            if (text.trim().isEmpty()) {
                // The first blank text, or the first row if no blank came before it, leaves
                // elementIndex unchanged. Every other consumed node advances it once.
                if (!gotCenter) {
                    gotCenter = true;
                } else {
                    elementIndex++;
                }
                // Blank texts are dropped here and never laid out.
                f++;
                continue;
            }
            elem.text = text;
            int position = Integer.parseInt(elem.x);
            String label = elem.text;
            int width;
            // The width is measured with the default typeface at defaultTextSize scaled by
            // scaledDensity, which matches the SP size that the absolute-placement branch below
            // sets.
            Paint textPaint = new Paint();
            textPaint.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            width = (int) textPaint.measureText(label, 0, label.length());
            width += position;
            // Parsing and printing y again normalises its text; for example, "020" becomes "20". A
            // non-numeric y throws.
            if (elem.font.equals("1")) {
                elem.y = String.valueOf(Integer.parseInt(elem.y));
            }
            // The first text always starts a new row, so the search below only runs once at least
            // one row exists.
            if (rows.size() == 0) {
                if (!gotCenter) {
                    gotCenter = true;
                } else {
                    elementIndex++;
                }
                rows.add(newCellList(elem, width));
                f++;
                continue;
            }

            boolean attached = false;
            int k = 0;
            // This loop runs only once: the pass ends either with the text attached (attached is
            // then true) or with a new row and break.
            while (!attached && k < rows.size()) {
                int l = 0;
                int m = 0;
                while (l < rows.size() && m < rows.get(l).size()) {
                    // Looks at every cell of every row for one with the same y. When the last cell
                    // of a row does not match, l moves to the next row and m restarts at 0.
                    if (Integer.parseInt(elem.y) != rows.get(l).get(m).order) {
                        if (rows.get(l).size() == m + 1) {
                            l++;
                            m = -1;
                        }
                        m++;
                        continue;
                    }

                    if (rows.get(l).size() != 0) {
                        int pos = rows.get(l).size() - 1;
                        // When the row's right edge is past the new x, the text is moved to that
                        // edge plus 3. For example, an edge of 150 with x 100 and width 40 gives x
                        // 153 and a right edge of 193.
                        if (rows.get(l).get(pos).position > Integer.parseInt(elem.x)) {
                            elem.x = String.valueOf(rows.get(l).get(pos).position + 3);
                            width = width - position + Integer.parseInt(elem.x);
                        }
                    }
                    rows.get(l).add(newCellList(elem, width).get(0));
                    attached = true;
                    break;
                }
                if (!attached) {
                    rows.add(newCellList(elem, width));
                    break;
                }
            }
            // Each laid-out text advances elementIndex once, so the next reader starts after this
            // run.
            elementIndex++;
            f++;
        }
        // Rendering goes row by row and cell by cell, in the order the texts were grouped.
        int textSizeRaw = (int) activity.getResources().getDimension(R.dimen.defaultTextSize);
        for (int m = 0; m < rows.size(); m++) {
            for (int n = 0; n < rows.get(m).size(); n++) {
                textElem = rows.get(m).get(n).source;
                text = rows.get(m).get(n).source.text;
                String fnt = rows.get(m).get(n).source.font;
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textView = new WidgetTextView(activity);
                // Each view takes nextViewId, and lastViewId then tracks it, so ids stay unique and
                // increasing across addRow and addTexts.
                textView.setId(nextViewId);
                String writeValue = TextFormatter.format(rows.get(m).get(n).source.text);
                textView.setText(writeValue);
                // A "string.default" style places each text relative to lastViewId. Without it,
                // the text is placed absolutely using its x and y values as margins.
                if (styles != null && styles.containsKey("string.default")) {
                    StyleUtils.applyTextStyle(activity, styles.get("string.default"),
                            textView, lastViewId, false);

                } else {
                    params.setMargins(Integer.parseInt(textElem.x), Integer.parseInt(textElem.y), 0, 0);
                    // The colour parts are decimal strings, each read with parseInt; non-numeric
                    // parts throw.
                    textView.setTextColor(Color.rgb(Integer.parseInt(textElem.fontColorR), Integer.parseInt(textElem.fontColorG), Integer.parseInt(textElem.fontColorB)));
                    textView.setLayoutParams(params);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeRaw);
                }
                // An element style is applied last, over whichever placement was used above.
                if (textElem.style != null) {
                    params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    StyleUtils.applyTextStyle(activity, styles, textElem.style, textView,
                            params);
                }
                r.addView(textView);
                lastViewId = nextViewId;
                nextViewId++;
            }
        }
    }

    /**
     * Returns a one-cell list; order ends up holding the parsed y value, and position holds the
     * right edge passed in as with.
     */
    private List<Cell> newCellList(StringRes txt, int with) {
        Cell cell;
        List<Cell> list = new ArrayList<>();
        cell = new Cell();
        cell.source = txt;
        cell.order = Integer.parseInt(txt.x);
        cell.order = Integer.parseInt(txt.y);
        cell.position = with;
        list.add(cell);
        return list;
    }

    /**
     * Maps a key name to its task in actions, with several names sharing a field; for example,
     * "homebr", "brsk" and "key_brsk" all return key_brsk.
     */
    protected String findTask(String key, Actions actions) {
        if (key.equals("blsk")) {
            return actions.key_blsk;
        }
        if (key.equals("tlsk")) {
            return actions.key_tlsk;
        }
        if (key.equals("xip")) {
            return actions.key_xip;
        }
        if (key.equals("brsk")) {
            return actions.key_brsk;
        }
        if (key.equals("trsk")) {
            return actions.key_trsk;
        }
        if (key.equals("ok")) {
            return actions.key_ok;
        }
        if (key.equals("click_link")) {
            return actions.click_link;
        }
        if (key.equals("hometl")) {
            return actions.key_tlsk;
        }
        if (key.equals("hometr")) {
            return actions.key_trsk;
        }
        if (key.equals("homebl")) {
            return actions.key_blsk;
        }
        if (key.equals("homebr")) {
            return actions.key_brsk;
        }
        if (key.equals("key_tlsk")) {
            return actions.key_tlsk;
        }
        if (key.equals("key_xip")) {
            return actions.key_xip;
        }
        if (key.equals("key_trsk")) {
            return actions.key_trsk;
        }
        if (key.equals("key_brsk")) {
            return actions.key_brsk;
        }
        // The key_blsk name, which KeyReceiver sends for the back key, returns key_ok.
        if (key.equals("key_blsk")) {
            return actions.key_ok;
        }
        if (key.equals("key_left")) {
            return actions.key_left;
        }
        if (key.equals("key_right")) {
            return actions.key_right;
        }
        // The key_# name returns the key_star field.
        if (key.equals("key_#")) {
            return actions.key_star;
        }
        if (key.equals("key_0")) {
            return actions.key_0;
        }
        if (key.equals("key_1")) {
            return actions.key_1;
        }
        if (key.equals("key_2")) {
            return actions.key_2;
        }
        if (key.equals("key_3")) {
            return actions.key_3;
        }
        if (key.equals("key_4")) {
            return actions.key_4;
        }
        if (key.equals("key_5")) {
            return actions.key_5;
        }
        if (key.equals("key_6")) {
            return actions.key_6;
        }
        if (key.equals("key_7")) {
            return actions.key_7;
        }
        if (key.equals("key_8")) {
            return actions.key_8;
        }
        if (key.equals("key_9")) {
            return actions.key_9;
        }
        // An unknown key gives an empty string, not null, though a matched field can itself be
        // null.
        return "";
    }

    final class PendingState {

        ItemList items;
        int rowIndex, columnIndex;

        private PendingState() {
        }

    }
}
