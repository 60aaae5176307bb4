package app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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

public class XlaScreenBuilder implements WidgetCallback {

    private ArrayList<LayoutEntry> entries;
    /**
     * Id of the view that the next added view is placed below.
     */
    private int anchorId;
    /**
     * Id that the next created view receives.
     */
    private int nextViewId;
    ClientInfo clientPackage;
    WidgetEditText currentInput;
    public ApiHolder apiHolder = null;
    String logTag = "XipPOS : " + getClass().getSimpleName();
    public ActionDispatcher.Callback remoteAction;
    private CompiledXLA xlaSource;
    private String fallbackText = "";
    private String imageSuffix = "";
    private HashMap<String, HashMap<String, String>> styleMap;
    private String hiddenState;

    /**
     * Returns true only when the named style has "style" set to "submit-box". If the "style" key
     * is missing, the exception is caught and false is returned.
     */
    private boolean isSubmitBox(String name) {
        try {
            return styleMap != null && styleMap.get(name) != null &&  styleMap.get(name).get("style").equals("submit-box");
        } catch (Exception e) {
            if (DebugFlags.debug) e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the image variant named with the current suffix when it exists. For example, "logo"
     * with suffix "dark" uses "logo_dark", and otherwise it uses "logo". The submit colour tint is
     * applied only when the widget has no style key.
     */
    private ImageView createImageView(WidgetItem imageWidget, Activity screen, CompiledXLA config) {
        ImageView imageView = new ImageView(screen);
        imageView.setId(nextViewId);
        String imageName = imageWidget.imageName;
        if (config.getAllImages().containsKey(imageWidget.imageName + "_" + imageSuffix)) {
            imageName = imageWidget.imageName + "_" + imageSuffix;
        }
        Bitmap b = XlaUtils.decodeImage(screen, imageName, (String) config.getAllImages().get(imageName));
        imageView.setImageBitmap(b);
        if (imageWidget.styleKey != null) {
            XlaUtils.applyStyle(imageView, styleMap.get(imageWidget.styleKey));
        } else {
            imageView.setColorFilter(Colors.getColor(screen, R.color.submit_color), PorterDuff.Mode.SRC_IN);
        }
        if (imageWidget.styleName != null && imageWidget.styleName.equals("image-no-resize")) {
            imageView.setLayoutParams(LayoutParamsFactory.unscaledImageBelow(screen, anchorId));
        } else {
            imageView.setLayoutParams(LayoutParamsFactory.scaledImageBelow(screen, anchorId));
        }
        return imageView;
    }

    private void addItemView(WidgetItem bodyItem, RelativeLayout center, Activity screen, CompiledXLA config) {

        String widgetInputType = XlaUtils.resolveValue(bodyItem.inputType, config);

        String widgetTextValue = "";
        String hintText = null;
        // The loop runs from the last entry to the first and each match overwrites the previous
        // one, so the values kept come from the earliest matching "Widget" entry in list order.
        for (int j = entries.size() - 1; j >= 0; j--) {
            if (entries.get(j).kind.equals("Widget")) {
                WidgetItem widget = (WidgetItem) entries.get(j).item;

                if (widget.kind.equals("brsk")) {
                    widgetTextValue = XlaUtils.resolveValue(widget.hintRef, config);
                }

                if (widget.hiddenRef != null) {
                    hintText = XlaUtils.resolveValue(widget.hiddenRef, config);
                }
            }
        }

        // An input type that resolves to "0" builds a masked entry, so hiddenState starts as
        // "true".
        if (bodyItem.inputType != null &&
                (widgetInputType.equalsIgnoreCase("0"))) {
            try {
                hiddenState = "true";
                // A value starting with "@" is a key into this XLA's text table, and any other
                // value is used literally.
                String itemValue = bodyItem.valueRef.startsWith("@") ? (String) config.getAllTexts(config.getXlaName()).get(bodyItem.valueRef) : bodyItem.valueRef;
                String hintOrItemValue = bodyItem.hintText != null && bodyItem.hintText.startsWith("@") ? (String) config.getAllTexts(config.getXlaName()).get(bodyItem.hintText) : bodyItem.hintText;
                // When no hint is given, the item value is shown in its place.
                hintOrItemValue = hintOrItemValue != null ? hintOrItemValue : itemValue;
                if (bodyItem.styleName != null && styleMap != null &&
                        styleMap.containsKey("keypad-pin.show")) {
                    try {
                        // A "hidden" entry in the "keypad-pin.show" style overrides the default
                        // "true". A value containing "@" is resolved as a text reference first,
                        // and a failure leaves the default in place.
                        if (styleMap.get("keypad-pin.show").containsKey("hidden")) {
                            String dummyValue = styleMap.get("keypad-pin.show").get("hidden");
                            hiddenState = dummyValue.contains("@") ? XlaUtils.resolveText(dummyValue) : dummyValue;
                        }
                    } catch (Exception e) {
                        if (DebugFlags.debug) e.printStackTrace();
                    }
                }
                itemEditText view = new itemEditText(screen, widgetTextValue, hintText, itemValue, hintOrItemValue, hiddenState, this);
                view.setId(nextViewId);
                int anchorId = this.anchorId;
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.addRule(RelativeLayout.BELOW, anchorId);
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(layout);
                center.addView(view);

                HashMap<String, String> commands = new HashMap<String, String>();
                commands.put("brsk", "");
                commands.put("blsk", "");
                commands.put("click_link", "");

                view.setActionEvent(buildActionEvents(applyCommandDefaults(commands)), config);

            } catch (Exception e) {
                // the widget is skipped when it can't be built
            }
        } else if (bodyItem.kind != null && (bodyItem.kind.equals("nfcanim") || bodyItem.kind.equals("xipprogress"))) {
            // The ProgressIndicator is created once on the shared AppState. Code outside this
            // method reaches the progress bar and text through that shared object.
            AppState appState = AppState.getInstance();
            if (appState.request == null) {
                appState.request = new ProgressIndicator();
            }
            ProgressIndicator request = appState.request;
            int progressViewId = nextViewId;
            int belowId = anchorId;
            try {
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
                // Progress is counted out of 30 steps. It is set to 0 again after the drawable is
                // replaced, so the ring starts empty.
                request.progressBar.setMax(30);
                request.progressBar.setProgressDrawable(circular);
                request.progressText = (WidgetTextView) progressView.findViewById(R.id.progressText);
                request.progressBar.setProgress(0);
                request.progressText.setText("");
                if (ProgressSession.instance == null) {
                    ProgressSession.instance = new ProgressSession();
                }
                if (ProgressSession.instance != null) {
                    if (ProgressSession.instance == null) {
                        ProgressSession.instance = new ProgressSession();
                    }
                }
            } catch (Exception e) {
                if (DebugFlags.debug) e.printStackTrace();
            }

            HashMap<String, String> commands = new HashMap<String, String>();
            commands.put("brsk", "");
            commands.put("blsk", "");

            buildActionEvents(applyCommandDefaults(commands));

        } else if (XlaUtils.resolveValue(bodyItem.inputType, config).equals("1")) {
            // The "custom-view" entry of the item's style selects the widget variant, and it
            // defaults to 1 when the style or the key is absent. A non-numeric value makes
            // parseInt throw, and values other than 1 or 2 add no view.
            int key = bodyItem.styleName != null &&
                    styleMap.containsKey(bodyItem.styleName)
                    && styleMap.get(bodyItem.styleName).containsKey("custom-view") ?
                    Integer.parseInt(styleMap.get(bodyItem.styleName).get("custom-view")) : 1;
            // The resolved text is stored back into the field, so it carries over to later items.
            fallbackText = HintResolver.resolve(fallbackText);
            if (key == 1) {
                HashMap<String, String> keyCommands = new HashMap<String, String>();
                keyCommands.put("brsk", "");
                String maxLengthValue = bodyItem.valueRef.startsWith("@") ?
                        (String) config.getAllTexts(config.getXlaName()).get(bodyItem.valueRef) :
                        bodyItem.valueRef;
                List<String> lengthValues = new ArrayList<String>();
                // Options are optional and give an empty list when absent. Any "@" in the string,
                // not only a leading one, marks it as a text reference.
                if (bodyItem.optionsRef != null) {
                    lengthValues = bodyItem.optionsRef.contains("@") ?
                            XlaUtils.split((String) config.getAllTexts(config.getXlaName()).get(bodyItem.optionsRef), ",") :
                            XlaUtils.split(bodyItem.optionsRef, ",");
                }
                // This branch has no try block, so a null or non-numeric length text makes
                // parseInt throw out of addItemView.
                int maxLength = Integer.parseInt(maxLengthValue);
                txtView boxView = new txtView(screen, widgetTextValue, lengthValues, maxLength, fallbackText, this);
                boxView.setId(nextViewId);
                boxView.setLayoutParams(
                        LayoutParamsFactory.below(anchorId,
                                true));
                center.addView(boxView);

                boxView.setActionEvent(buildActionEvents(applyCommandDefaults(keyCommands)), config);

                // The anchor moves to the widget just added, and the counter moves on, so the
                // spacer below gets a fresh id and is laid out under the widget.
                anchorId = nextViewId;
                nextViewId += 1;

                // hidden spacer so that following views stack below the widget
                View view = new Button(screen);
                view.setVisibility(View.GONE);
                view.setId(nextViewId);
                // This local copy reads the field after it was advanced above, so the spacer is
                // anchored to the widget and not to the view before it.
                int anchorId = this.anchorId;
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.addRule(RelativeLayout.BELOW, anchorId);
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(layout);
                center.addView(view);

            } else if (key == 2) {
                HashMap<String, String> keyCommands = new HashMap<String, String>();
                keyCommands.put("brsk", "");
                String maxLengthValue = bodyItem.valueRef.startsWith("@") ?
                        (String) config.getAllTexts(config.getXlaName()).get(bodyItem.valueRef) :
                        bodyItem.valueRef;
                List<String> items = XlaUtils.split(bodyItem.optionsRef, ",");
                int maxLength = Integer.parseInt(maxLengthValue);
                clientAdapter listView = new clientAdapter(screen, widgetTextValue, items, fallbackText, this);
                listView.setId(nextViewId);
                listView.setLayoutParams(
                        LayoutParamsFactory.below(anchorId,
                                true));
                center.addView(listView);

                listView.setActionEvent(buildActionEvents(applyCommandDefaults(keyCommands)), config);

                anchorId = nextViewId;
                nextViewId += 1;

                // hidden spacer so that following views stack below the widget
                View view = new Button(screen);
                view.setVisibility(View.GONE);
                view.setId(nextViewId);
                int anchorId = this.anchorId;
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.addRule(RelativeLayout.BELOW, anchorId);
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(layout);
                center.addView(view);
            }
        } else if (bodyItem.kind != null && bodyItem.kind.equals("alphainput")) {
            if (XlaUtils.resolveValue(bodyItem.inputType,
                    config).equals("0")) {
                TextView editView = createInputField(screen, bodyItem);
                editView.setInputType(InputType.TYPE_CLASS_NUMBER);
                center.addView(editView);
            } else if (XlaUtils.resolveValue(bodyItem.altInputType, config).equals("0")) {
                TextView editView = createInputField(screen, bodyItem);
                editView.setInputType(InputType.TYPE_CLASS_NUMBER);
                center.addView(editView);
            } else {
                center.addView(createInputField(screen, bodyItem));
            }
        } else if (bodyItem.inputType.equals("2") || bodyItem.inputType.equals("@2") || bodyItem.inputType.equals("3")) {
            try {
                hiddenState = "false";
                String itemValue = bodyItem.valueRef.startsWith("@") ? (String) config.getAllTexts(config.getXlaName()).get(bodyItem.valueRef) : bodyItem.valueRef;
                String hintOrItemValue = bodyItem.hintText != null && bodyItem.hintText.startsWith("@") ? (String) config.getAllTexts(config.getXlaName()).get(bodyItem.hintText) : bodyItem.hintText;
                hintOrItemValue = hintOrItemValue != null ? hintOrItemValue : itemValue;
                itemEditText view = new itemEditText(screen, widgetTextValue, hintText, itemValue, hintOrItemValue, hiddenState, this);
                view.setId(nextViewId);
                int anchorId = this.anchorId;
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.addRule(RelativeLayout.BELOW, anchorId);
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(layout);
                center.addView(view);

                HashMap<String, String> commands = new HashMap<String, String>();
                commands.put("brsk", "");
                commands.put("blsk", "");
                commands.put("click_link", "");

                view.setActionEvent(buildActionEvents(applyCommandDefaults(commands)), config);
            } catch (Exception e) {
                // the widget is skipped when it can't be built
            }
        } else if (bodyItem.inputType.equals("4")) {
            currentInput = new WidgetEditText(screen);

            currentInput.setWidgetInputType(bodyItem.inputType);
            if (bodyItem.hintRef != null) {
                currentInput.setHint(bodyItem.hintRef);
            }
            // This call runs unconditionally after the hintRef hint, so fallbackText is always the
            // hint that remains.
            currentInput.setHint(fallbackText);
            currentInput.setId(nextViewId);

            int minValue = 0;
            int maxValue = 0;

            String value = bodyItem.valueRef;
            String hintRef = bodyItem.hintText;

            if (value.startsWith("@")) {
                // This lookup reads the text table from the xlaSource field, not from the config
                // argument, so xlaSource must be set before a type "4" item is built.
                value = (String) xlaSource.getAllTexts(xlaSource.getXlaName()).get(value);
            }

            minValue = (int) Float.parseFloat(value);
            // When hintText is present, this second setFilters call replaces the first filter, so
            // hintText sets the length limit. For example, valueRef "8" and hintText "10" give a
            // limit of 10 characters. Both values are parsed as floats and truncated, so "8.9"
            // becomes 8.
            currentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(minValue)});

            if (hintRef != null) {
                maxValue = (int) Float.parseFloat(hintRef);
                currentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxValue)});
            }
            currentInput.setSingleLine(true);
            currentInput.setGravity(Gravity.CENTER_HORIZONTAL);

            currentInput.setFocusableInTouchMode(true);
            currentInput.setLayoutParams(
                    LayoutParamsFactory.inputBelow(anchorId,
                            screen));

            // Dates are formatted as "MM/dd/yy" when the item gives no format.
            String dateFormat = bodyItem.dateFormat != null ? bodyItem.dateFormat : "MM/dd/yy";
            // With ADJUST_PAN, the window pans to keep the field visible rather than resizing the
            // layout when the keyboard shows.
            screen.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            final Calendar myCalendar = Calendar.getInstance();

            final DateSetListener date = new DateSetListener(this, myCalendar, dateFormat);


            currentInput.setTag(screen);

            currentInput.setEnabled(true);
            currentInput.setClickable(true);
            // The field cannot take focus and hides its cursor, so a tap goes to the click
            // listener and opens the date picker instead of the keyboard.
            currentInput.setFocusable(false);
            currentInput.setOnClickListener(new DatePickerClickListener(screen, date, myCalendar));
            currentInput.setCursorVisible(false);
            center.addView(currentInput);

        }
    }

    static void showDatePicker(Activity activity, DatePickerDialog.OnDateSetListener listener, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, and DatePickerDialog also expects a zero-based month, so
        // the value is passed through unchanged. The dialog opens on the calendar's current date.
        new DatePickerDialog(activity, listener, year, month, calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The private constructor means only the enclosing class can create instances.
     */
    final class PendingState {

        ItemList items;
        int rowIndex, columnIndex;

        private PendingState() {
        }

    }
}
