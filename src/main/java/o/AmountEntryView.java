/*
 * Drives a keypad for entering a money amount as a sum of parts. Buttons, and keypad broadcasts
 * handled by KeyReceiver, grow inputText, whose grouped form displayText is written into
 * amountField. The field's text-watcher callbacks subtract the old field value from amount and add
 * the new one, and showAmount puts the total on the proceed button. The plus button moves the
 * current input into entries, which a horizontal RecyclerView lists. Deleting on an empty field
 * pulls the last entry back. Submit checks the total against zero and maxAmount, then passes it
 * once to the AmountCallback.
 */
package o;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public final class AmountEntryView extends RelativeLayout implements View.OnClickListener, TextWatcher {
    /**
     * Relays keypad events sent as local broadcasts on keyEventAction. A "key_number" extra
     * appends its text under the keypad's point and fraction-digit checks, "key_enter" submits
     * and "key_delete" removes a digit; each clears the error line first.
     */
    public final class KeyReceiver extends BroadcastReceiver {
        private AmountEntryView owner;

        public KeyReceiver() {
            super();
            owner = AmountEntryView.this;
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    if (intent.hasExtra("key_number")) {
                        owner.errorText.setVisibility(View.GONE);
                        intent.getStringExtra("key_number");
                        boolean debugEnabled = DebugFlags.enabled;
                        String key = intent.getStringExtra("key_number");
                        // A point takes the point key's checks, and a digit after the point is
                        // taken only while fewer than decimalLength digits follow it, as in onClick.
                        if (key.equals(".")) {
                            owner.onClick(owner.dotButton);
                        } else if (!owner.inputText.contains(".") || owner.inputText.length() - owner.inputText.indexOf(".") - 1 < owner.decimalLength) {
                            owner.appendInput(key);
                        }
                    } else if (intent.hasExtra("key_enter")) {
                        owner.errorText.setVisibility(View.GONE);
                        owner.submit();
                    } else if (intent.hasExtra("key_delete")) {
                        owner.errorText.setVisibility(View.GONE);
                        owner.deleteDigit();
                    }
                } catch (Exception e) {
                    boolean debugEnabled = DebugFlags.enabled;
                }
            }
        }
    }

    private final long timerPeriod;

    // True while the key receiver is being registered from the constructor
    private boolean ready;

    /**
     * Action string the KeyReceiver is registered for with LocalBroadcastManager; keypad events
     * must be broadcast on it to reach this view.
     */
    private String keyEventAction;

    Activity activity;

    private AmountCallback controller;

    private DecimalFormat formatter;

    private DecimalFormat plainFormatter;

    private LayoutInflater inflater;

    /**
     * Error line shown for limit and zero-amount errors; every tap and every relayed key event
     * hides it again.
     */
    WidgetTextView errorText;

    WidgetTextView amountField;

    /**
     * Besides submitting, this button's label shows the running total with the currency label and
     * symbol.
     */
    private KeypadButton proceedButton;

    private KeypadButton plusButton;

    private KeypadButton dotButton;

    private AppPreferences prefs;

    /**
     * Running total: the sum of all entries plus the value now in amountField, kept up by the
     * text-watcher callbacks and rounded to decimalLength places.
     */
    private double amount;

    /**
     * Upper bound for the current input alone and for the whole total; defaults to 99999 and is
     * replaced by a positive max_length_amount.
     */
    private int maxAmount = 99999;

    private int decimalPlaces = 3;

    /**
     * Typed amount without grouping commas, e.g. "1234.5"; the point key adds a point only when
     * none is present, and this text becomes an entry's rawValue on plus.
     */
    String inputText;

    /**
     * Grouped text shown in amountField for inputText, e.g. "1,234.5" for "1234.5".
     */
    String displayText;

    private String currencySymbol = "$";

    private String currencyLabel;

    private String hintText = "";

    /**
     * Set before the plus button empties the field so beforeTextChanged does not subtract the
     * cleared value, leaving that entry counted in amount; reset by the next non-empty
     * afterTextChanged.
     */
    private boolean skipTextDelta;

    private TextView cursorView;

    private CompiledXLA xla;

    boolean edited;

    /**
     * Fraction part that formatter appends, e.g. ".00" for decimalLength 2; formatAmount strips it
     * from whole-number inputs.
     */
    private String decimalSuffix;

    /**
     * Number of fraction digits allowed, read from the "dl" preference; 0 makes the point key do
     * nothing.
     */
    private int decimalLength;

    ImageView clearButton;

    Timer timer;

    private HashMap<String, String> settings;

    boolean backspaced;

    private RecyclerView recyclerView;

    /**
     * Amounts already added with the plus button; the sum of their rawValue counts toward
     * maxAmount.
     */
    ArrayList<AmountEntry> entries;

    private EntryAdapter entryAdapter;

    private KeyReceiver receiver;

    private List<String> options;

    /**
     * Set by the first submit that passes validation, so the callback is invoked at most once per
     * view.
     */
    private boolean submitted;

    public AmountEntryView(Activity activity, String currencyLabel, List<String> options, int decimalPlaces, String hintText, AmountCallback controller) {
        super(activity);
        this.timerPeriod = 1000;
        this.ready = true;
        this.keyEventAction = "local_key_event";
        this.currencyLabel = "";
        this.inputText = "";
        this.displayText = "";
        this.decimalSuffix = "";
        this.decimalLength = 0;
        this.entries = new ArrayList<>();
        this.edited = false;
        this.backspaced = false;
        this.skipTextDelta = false;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.decimalPlaces = decimalPlaces;
        this.controller = controller;
        this.hintText = hintText;
        this.options = options;
        this.currencyLabel = currencyLabel;
        this.inflater.inflate(R.layout.calculator_layout, this, true);
        this.prefs = new AppPreferences(this.activity);
        this.currencySymbol = String.valueOf(LicenseStore.get("CURR"));
        this.submitted = false;
        // The "dl" preference must hold an integer text, since parseInt throws on anything else, a
        // missing value included; negative values are clamped to 0 below.
        this.decimalLength = Integer.parseInt(this.prefs.preferences.getString("dl", ""));
        if (this.decimalLength < 0) {
            this.decimalLength = 0;
        }
        // Only a positive license value replaces the default limit of 99999.
        if (((Integer) LicenseStore.get("max_length_amount")).intValue() > 0) {
            this.maxAmount = ((Integer) LicenseStore.get("max_length_amount")).intValue();
        }
        boolean debugEnabled = DebugFlags.enabled;
        this.amountField = (WidgetTextView) findViewById(R.id.et_amount_entry);
        this.proceedButton = (KeypadButton) findViewById(R.id.btn_proceed);
        this.clearButton = (ImageView) findViewById(R.id.btn_clear);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.plusButton = (KeypadButton) findViewById(R.id.btn_plus);
        this.cursorView = (TextView) findViewById(R.id.cursor_view);
        this.errorText = (WidgetTextView) findViewById(R.id.txt_error);
        FontLoader.applyFont(this.activity, this.amountField, "OpenSans-Bold.ttf");
        FontLoader.applyFont(this.activity, this.proceedButton, "OpenSans-Bold.ttf");
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
        this.entryAdapter = new EntryAdapter(this.activity);
        this.recyclerView.setAdapter(this.entryAdapter);
        this.dotButton = (KeypadButton) findViewById(R.id.btn_dot);
        this.dotButton.setOnClickListener(this);
        this.dotButton.setText("•");
        this.plusButton.setOnClickListener(this);
        this.proceedButton.setOnClickListener(this);
        // Zero digit of the first configured locale; setupDigitButton labels each key with the
        // character that many code points above it.
        char zeroDigit = DecimalFormatSymbols.getInstance(this.activity.getResources().getConfiguration().getLocales().get(0)).getZeroDigit();
        setupDigitButton(R.id.digit_0, zeroDigit);
        setupDigitButton(R.id.digit_1, zeroDigit);
        setupDigitButton(R.id.digit_2, zeroDigit);
        setupDigitButton(R.id.digit_3, zeroDigit);
        setupDigitButton(R.id.digit_4, zeroDigit);
        setupDigitButton(R.id.digit_5, zeroDigit);
        setupDigitButton(R.id.digit_6, zeroDigit);
        setupDigitButton(R.id.digit_7, zeroDigit);
        setupDigitButton(R.id.digit_8, zeroDigit);
        setupDigitButton(R.id.digit_9, zeroDigit);
        this.formatter = (DecimalFormat) NumberFormat.getNumberInstance();
        this.plainFormatter = (DecimalFormat) NumberFormat.getNumberInstance();
        // Builds the display pattern and its matching suffix, e.g. decimalLength 2 gives
        // "#,###.00" and ".00", while 0 leaves "#,###" and an empty suffix.
        String str2 = "#,###";
        for (int i = 0; i < this.decimalLength; i++) {
            if (i == 0) {
                str2 = new StringBuilder().append(str2).append(".0").toString();
                this.decimalSuffix = ".0";
            } else {
                str2 = new StringBuilder().append(str2).append("0").toString();
                this.decimalSuffix = new StringBuilder().append(this.decimalSuffix).append("0").toString();
            }
        }
        this.formatter.applyPattern(str2);
        // plainFormatter groups only an integer part; deleteDigit uses it when rebuilding text
        // around a typed fraction.
        this.plainFormatter.applyPattern("#,###");
        this.entries.clear();
        this.amount = 0;
        this.clearButton.setOnClickListener(new ClearButtonClickListener(this));
        this.clearButton.setOnLongClickListener(new ClearButtonLongClickListener(this));
        // Posted to the parent so the touch-area change runs later on the UI thread instead of
        // inside the constructor.
        View view = (View) this.clearButton.getParent();
        view.post(new ClearButtonTouchAreaExpander(this, view));
        this.clearButton.setOnTouchListener(new ClearButtonTouchListener(this));
        LicenseStore.put("CURR", this.prefs.preferences.getString("curSym", ""));
        this.currencySymbol = String.valueOf(LicenseStore.get("CURR"));
        if (this.currencySymbol.contains("\\u")) {
            this.currencySymbol = "₹";
        }
        this.ready = true;
        this.receiver = new KeyReceiver();
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.receiver, new IntentFilter(this.keyEventAction));
        // Clearing ready lets every later change to VISIBLE swap in a fresh receiver through
        // onVisibilityChanged.
        this.ready = false;
        updateHint();
        // Labels the proceed button with a zero total before any input.
        showAmount(0);
        this.errorText.setVisibility(View.GONE);
        // Added last, so from here each change to amountField's text moves amount through
        // beforeTextChanged and afterTextChanged.
        this.amountField.addTextChangedListener(this);
    }

    /**
     * Supplies the settings map whose "brsk" value submit passes on, and the CompiledXLA handed to
     * the callback; it must be called before a submit can reach the callback, since submit reads
     * settings without a null check.
     */
    public final void setActionEvent(HashMap<String, String> hashMap, CompiledXLA compiledXLA) {
        this.settings = hashMap;
        this.xla = compiledXLA;
    }

    /**
     * Backspace: drops the last character of amountField and rebuilds the grouped text from what
     * remains; on an empty field it instead reopens the last entry through removeLastEntry.
     */
    final void deleteDigit() {
        this.backspaced = true;
        if (this.amountField.getText().length() > 0) {
            // Each setText here fires the text watcher, so amount follows the shortened value
            // before the text is regrouped.
            this.amountField.setText(this.amountField.getText().toString().substring(0, this.amountField.getText().toString().length() - 1));
            this.inputText = this.amountField.getText().toString();
            String replaceAll = this.inputText.replaceAll(",", "");
            this.inputText = replaceAll;
            if (replaceAll.trim().length() > 0) {
                if (replaceAll.contains(".")) {
                    // A point with a fraction keeps the fraction as typed and regroups only the
                    // integer part, e.g. "1,234.56" trimmed to "1,234.5" is shown as "1,234.5"; a
                    // zero integer part is written as "0".
                    if (replaceAll.split("\\.").length == 2) {
                        double parseDouble = Double.parseDouble(replaceAll.split("\\.")[0]);
                        this.displayText = new StringBuilder().append(parseDouble != 0.0d ? this.plainFormatter.format(parseDouble).replace(this.decimalSuffix, "") : "0").append(".").append(replaceAll.split("\\.")[1]).toString();
                    } else {
                        // Here the point is the last character, so it is kept after the regrouped
                        // integer, e.g. "1,234.5" trimmed to "1,234." stays "1,234.".
                        double parseDouble = Double.parseDouble(replaceAll.replace(".", ""));
                        this.displayText = new StringBuilder().append(parseDouble != 0.0d ? this.plainFormatter.format(parseDouble).replace(this.decimalSuffix, "") : "0").append(".").toString();
                    }
                } else {
                    this.displayText = formatAmount(replaceAll);
                }
            } else {
                // Nothing is left, so displayText empties and the field is set to empty text
                // again.
                this.displayText = "";
            }
            this.amountField.setText(this.displayText);
        } else {
            removeLastEntry();
        }
        updateHint();
    }

    /**
     * Sets the font and click handler of a digit key and labels it in the locale's own digits,
     * e.g. digit_3 gets the character three code points above zeroDigit; onClick turns the label
     * back into 0-9 with Character.digit.
     */
    private void setupDigitButton(int id, char c) {
        KeypadButton button = (KeypadButton) findViewById(id);
        FontLoader.applyFont(this.activity, button, "OpenSans-SemiBold.ttf");
        button.setOnClickListener(this);
        int buttonId = button.getId();
        if (buttonId == R.id.digit_0) {
            button.setText(String.valueOf(c));
            return;
        }
        if (buttonId == R.id.digit_1) {
            button.setText(String.valueOf((char) (c + 1)));
            return;
        }
        if (buttonId == R.id.digit_2) {
            button.setText(String.valueOf((char) (c + 2)));
            return;
        }
        if (buttonId == R.id.digit_3) {
            button.setText(String.valueOf((char) (c + 3)));
            return;
        }
        if (buttonId == R.id.digit_4) {
            button.setText(String.valueOf((char) (c + 4)));
            return;
        }
        if (buttonId == R.id.digit_5) {
            button.setText(String.valueOf((char) (c + 5)));
            return;
        }
        if (buttonId == R.id.digit_6) {
            button.setText(String.valueOf((char) (c + 6)));
            return;
        }
        if (buttonId == R.id.digit_7) {
            button.setText(String.valueOf((char) (c + 7)));
            return;
        }
        if (buttonId == R.id.digit_8) {
            button.setText(String.valueOf((char) (c + 8)));
            return;
        }
        if (buttonId == R.id.digit_9) {
            button.setText(String.valueOf((char) (c + 9)));
        }
    }

    /**
     * Becoming visible registers a fresh receiver in place of the one before, except during
     * construction. Any other visibility unregisters it, so a hidden view takes no key events.
     */
    @Override
    protected final void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        if (i == View.VISIBLE) {
            if (!this.ready) {
                // The old receiver is unregistered first, so showing the view again does not leave
                // two of this view's receivers registered.
                if (this.receiver != null) {
                    LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).unregisterReceiver(this.receiver);
                }
                this.receiver = new KeyReceiver();
                LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.receiver, new IntentFilter(this.keyEventAction));
            }
        } else if (this.receiver != null) {
            LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).unregisterReceiver(this.receiver);
        }
    }

    /**
     * Losing window focus unregisters the receiver; regaining focus does not register it again,
     * only a later change to VISIBLE does.
     */
    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (!z && this.receiver != null) {
            LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).unregisterReceiver(this.receiver);
        }
    }

    /**
     * Validates amount and hands it on: a zero total, or one above maxAmount, shows an error and
     * returns. Otherwise, only once, the receiver is unregistered and the callback gets the amount
     * formatted to decimalLength places, e.g. 12.5 with decimalLength 2 as "12.50".
     */
    final void submit() {
        try {
            if (this.amount == 0.0d) {
                this.errorText.setVisibility(View.VISIBLE);
                this.errorText.setText("Enter correct amount");
                return;
            }
            if (!(this.amount <= ((double) this.maxAmount))) {
                String string = this.activity.getString(R.string.amount_validation);
                String formatAmount = formatAmount(new StringBuilder("").append(this.maxAmount).toString());
                String string2 = string;
                this.errorText.setVisibility(View.VISIBLE);
                // The message is the amount_validation string, a space and the grouped limit, e.g.
                // "99,999" for the default maxAmount.
                this.errorText.setText(new StringBuilder().append(string2).append(" ").append(formatAmount).toString());
                return;
            }
            if (!this.submitted) {
                this.submitted = true;
                if (this.receiver != null) {
                    LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).unregisterReceiver(this.receiver);
                }
                this.controller.onAmountEntered(this.activity, this.settings.get("brsk"), this.xla, String.format(new StringBuilder("%.").append(this.decimalLength).append("f").toString(), new Object[]{Double.valueOf(this.amount)}));
            }
        } catch (Exception e) {
            boolean debugEnabled = DebugFlags.enabled;
        }
    }

    /**
     * Replaces the adapter's items with the given entries and refreshes the list; once there are
     * more than four items it scrolls to the newest one.
     */
    private void refreshList(ArrayList<AmountEntry> arrayList) {
        EntryAdapter entryAdapter2 = this.entryAdapter;
        if (entryAdapter2.items.size() > 0) {
            entryAdapter2.items.clear();
        }
        entryAdapter2.items.addAll(arrayList);
        entryAdapter2.notifyDataSetChanged();
        if (this.recyclerView.getAdapter().getItemCount() > 4) {
            this.recyclerView.smoothScrollToPosition(this.recyclerView.getAdapter().getItemCount() - 1);
        }
        updateHint();
    }

    /**
     * The hint shows only while there are no entries and the field is blank; otherwise the cursor
     * view is shown in its place.
     */
    final void updateHint() {
        if (this.recyclerView.getAdapter().getItemCount() > 0 || this.amountField.getText().toString().trim().length() != 0) {
            this.cursorView.setVisibility(View.VISIBLE);
            this.amountField.setHint("");
            return;
        }
        this.cursorView.setVisibility(View.INVISIBLE);
        this.amountField.setHint(this.hintText);
    }

    /**
     * Moves the newest entry back into the field for editing and removes it from the list.
     */
    final void removeLastEntry() {
        if (this.entries.size() > 0) {
            AmountEntry lastEntry = this.entries.get(this.entries.size() - 1);
            this.inputText = lastEntry.rawValue;
            this.displayText = lastEntry.displayValue;
            // setText fires afterTextChanged, which adds the entry's value to amount although it
            // was already counted, and the subtraction below removes the duplicate. E.g. entries
            // 50 and 20 give amount 70; the field adds 20 to make 90, and subtracting 20 returns
            // 70.
            this.amountField.setText(lastEntry.displayValue);
            this.amount -= Double.parseDouble(lastEntry.rawValue);
            // Rounded through Locale.US text, so the formatted number uses a point that
            // parseDouble can read.
            this.amount = Double.parseDouble(String.format(Locale.US, new StringBuilder("%.").append(this.decimalLength).append("f").toString(), new Object[]{Double.valueOf(this.amount)}));
            showAmount(this.amount);
            this.entries.remove(lastEntry);
            refreshList(this.entries);
        }
    }

    /**
     * Stores d as amount after trimming trailing fraction zeros, then labels the proceed button
     * with currencyLabel, a space, currencySymbol and the formatted total. E.g. 12.0 is trimmed to
     * "12" and shown without a fraction, while 12.5 keeps its point and, with decimalLength 2,
     * shows as "12.50".
     */
    private void showAmount(double d) {
        String str = String.valueOf(d);
        if (str.indexOf(".") >= 0) {
            str = str.replaceAll("0*$", "").replaceAll("\\.$", "");
        }
        this.amount = Double.parseDouble(str);
        this.proceedButton.setText(new StringBuilder().append(new StringBuilder().append(this.currencyLabel).append(" ").append(this.currencySymbol).toString()).append(formatAmount(str)).toString());
    }

    /**
     * Appends a key to inputText only if the result stays within maxAmount both alone and added to
     * the entries' sum; otherwise the limit error is shown and the input is unchanged.
     */
    final void appendInput(String str) {
        String str2 = new StringBuilder().append(this.inputText).append(str).toString();
        if (str2.equals(".")) {
            str2 = "0.";
        }
        if (!(Float.parseFloat(str2.equals(".") ? "0." : str2) <= this.maxAmount)) {
            String string = this.activity.getString(R.string.amount_validation);
            String formatAmount = formatAmount(new StringBuilder("").append(this.maxAmount).toString());
            String string2 = string;
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(new StringBuilder().append(string2).append(" ").append(formatAmount).toString());
            return;
        }
        double d2 = 0.0d;
        // E.g. with maxAmount 99999, an entry of 90000 and input "1000", another 0 gives 90000 +
        // 10000, which is refused.
        for (int i = 0; i < this.entries.size(); i++) {
            d2 += Double.parseDouble(this.entries.get(i).rawValue);
        }
        double parseDouble = d2 + Double.parseDouble(str2.replaceAll(",", ""));
        if (parseDouble > ((double) this.maxAmount)) {
            String string3 = this.activity.getString(R.string.amount_validation);
            String formatAmount2 = formatAmount(new StringBuilder("").append(this.maxAmount).toString());
            String string4 = string3;
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(new StringBuilder().append(string4).append(" ").append(formatAmount2).toString());
            return;
        }
        this.inputText = new StringBuilder().append(this.inputText).append(str).toString();
        if (this.inputText.equals(".")) {
            this.inputText = "0.";
        }
        // formatAmount pads the fraction to decimalLength digits; the lines below cut it back to
        // what was typed.
        this.displayText = formatAmount(this.inputText);
        // A trailing point is rebuilt by dropping the padded zeros and adding the point again,
        // e.g. "0." formats as "0.00" with decimalLength 2 and is shown as "0.".
        if (this.inputText.indexOf(46) == this.inputText.length() - 1) {
            this.displayText = new StringBuilder().append(this.displayText.replaceAll("0*$", "").replaceAll("\\.$", "")).append(".").toString();
        } else if (this.displayText.contains(".")) {
            // Otherwise the padded fraction is swapped for the typed one, e.g. "12.5" formats as
            // "12.50" and is shown as "12.5".
            this.displayText = this.displayText.replace(new StringBuilder(".").append(this.displayText.split("\\.")[1]).toString(), new StringBuilder(".").append(this.inputText.split("\\.")[1]).toString());
        }
        this.amountField.setText(this.displayText);
    }

    /**
     * Groups a raw amount with formatter. Whole inputs lose decimalSuffix, e.g. "1234" becomes
     * "1,234", and inputs with a point keep the padded fraction. Values below 1 get a leading "0",
     * e.g. "0.5" becomes "0.50" with decimalLength 2, and a zero without a point is "0".
     */
    private String formatAmount(String str) {
        double parseDouble = Double.parseDouble(str);
        if (parseDouble == 0.0d && !str.contains(".")) {
            return "0";
        }
        String format = this.formatter.format(parseDouble);
        if (!str.contains(".")) {
            format = format.replace(this.decimalSuffix, "");
        }
        return (parseDouble < 0.0d || parseDouble >= 1.0d) ? format : "0".concat(String.valueOf(format));
    }

    // Accepts signed decimal, hexadecimal (0x), octal (leading 0), exponent and type-suffixed number literals
    private static boolean isNumber(String str) {
        if (StringChecks.isEmpty(str)) {
            return false;
        }
        char[] chars = str.toCharArray();
        int length = chars.length;
        char first = chars[0];
        int index = (first == '-' || first == '+') ? 1 : 0;
        int next = index + 1;
        // A leading zero with no point is checked as a hexadecimal "0x" form or, if a digit
        // follows, as an octal one.
        if (length > next && chars[index] == '0' && !StringChecks.containsDecimalPoint(str)) {
            char prefix = chars[next];
            if (prefix == 'x' || prefix == 'X') {
                index += 2;
                if (index == length) {
                    return false;
                }
                for (; index < chars.length; index++) {
                    char ch = chars[index];
                    if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'f') && (ch < 'A' || ch > 'F')) {
                        return false;
                    }
                }
                return true;
            }
            if (Character.isDigit(prefix)) {
                // The octal scan starts at the digit after the zero, so "07" passes and "08"
                // fails.
                for (; next < chars.length; next++) {
                    char ch = chars[next];
                    if (ch < '0' || ch > '7') {
                        return false;
                    }
                }
                return true;
            }
        }
        boolean allowSigns = false;
        boolean foundDigit = false;
        boolean hasDecimalPoint = false;
        boolean hasExponent = false;
        // Scans all but the last character, and that one too while a sign after an exponent still
        // awaits a digit; a sign is accepted only right after e or E, as in "1e+5".
        for (; index < length - 1 || index < length && allowSigns && !foundDigit; index++) {
            char ch = chars[index];
            if (ch >= '0' && ch <= '9') {
                allowSigns = false;
                foundDigit = true;
            } else if (ch == '.') {
                if (hasDecimalPoint || hasExponent) {
                    return false;
                }
                hasDecimalPoint = true;
            } else if (ch != 'e' && ch != 'E') {
                if (ch != '+' && ch != '-' || !allowSigns) {
                    return false;
                }
                allowSigns = false;
                foundDigit = false;
            } else {
                if (hasExponent || !foundDigit) {
                    return false;
                }
                allowSigns = true;
                hasExponent = true;
            }
        }
        // The last character decides: a digit passes. A point passes only when no point or
        // exponent came before and a digit did, so "5." passes. d, D, f or F pass after a digit,
        // and l or L only on a plain integer such as "12L".
        if (index < chars.length) {
            char ch = chars[index];
            if (ch >= '0' && ch <= '9') {
                return true;
            }
            if (ch != 'e' && ch != 'E') {
                if (ch == '.') {
                    if (!hasDecimalPoint && !hasExponent) {
                        return foundDigit;
                    }
                } else {
                    if (!allowSigns && (ch == 'd' || ch == 'D' || ch == 'f' || ch == 'F')) {
                        return foundDigit;
                    }
                    if ((ch == 'l' || ch == 'L') && foundDigit && !hasExponent && !hasDecimalPoint) {
                        return true;
                    }
                }
            }
            return false;
        }
        // Reached when no last character is left to check, as after a trailing exponent sign in
        // "1e+" or with a lone sign; both fail because no digit followed.
        return !allowSigns && foundDigit;
    }

    /**
     * Routes keypad taps, clearing the error line first on every tap.
     */
    @Override
    public final void onClick(View view) {
        this.errorText.setVisibility(View.GONE);
        int id = view.getId();
        // Plus: a positive inputText, with a trailing point dropped, becomes a new entry and the
        // field is emptied; a blank or zero input adds nothing.
        if (id == R.id.btn_plus) {
            if (this.inputText.length() > 0 && !(Double.parseDouble(this.inputText) <= 0.0d)) {
                if (this.inputText.indexOf(46) == this.inputText.length() - 1) {
                    this.inputText = this.inputText.replace(".", "");
                }
                if (this.displayText.indexOf(46) == this.displayText.length() - 1) {
                    this.displayText = this.displayText.replace(".", "");
                }
                AmountEntry entry = new AmountEntry();
                entry.rawValue = this.inputText;
                entry.displayValue = this.displayText;
                this.entries.add(entry);
                refreshList(this.entries);
                this.inputText = "";
                this.displayText = "";
                // Keeps the cleared value in amount, so the total still includes the new entry.
                this.skipTextDelta = true;
                this.amountField.setText("");
            }
            updateHint();
            return;
        } else if (id == R.id.btn_proceed) {
            submit();
            return;
        } else if (id == R.id.btn_dot) {
            if (this.inputText.contains(".")) {
                return;
            }
            if (this.decimalLength == 0) {
                return;
            }
            boolean numeric = isNumber(this.inputText);
            // When inputText is a whole number equal to maxAmount, any fraction would pass the
            // limit, so the error is shown instead of adding a point.
            if (numeric && Integer.parseInt(this.inputText) == this.maxAmount) {
                String amount2 = this.activity.getString(R.string.amount_validation);
                String amountValidation = formatAmount(new StringBuilder("").append(this.maxAmount).toString());
                String amount_validation = amount2;
                this.errorText.setVisibility(View.VISIBLE);
                this.errorText.setText(new StringBuilder().append(amount_validation).append(" ").append(amountValidation).toString());
                return;
            }
            appendInput(".");
        } else if (this.inputText.contains(".")) {
            String amount2 = this.inputText;
            int dl = this.decimalLength;
            // Counts the typed fraction digits, e.g. "12.5" gives 1, so with decimalLength 2 one
            // more digit is allowed, while "12.50" gives 2 and the key is dropped.
            int decimalOffset = (amount2.contains(".") ? amount2.length() - amount2.indexOf(".") : -1) - 1;
            boolean z = false;
            if (decimalOffset >= 0 && decimalOffset < dl) {
                z = true;
            }
            if (z) {
                // Character.digit maps the locale digit on the key back to its value, so button
                // input adds plain 0-9 to inputText.
                appendInput(String.valueOf(Character.digit(((Button) view).getText().charAt(0), 10)));
            }
        } else {
            appendInput(String.valueOf(Character.digit(((Button) view).getText().charAt(0), 10)));
        }
        updateHint();
    }

    /**
     * Second half of the text-watcher pair: the new field value, with commas removed and a lone
     * "." read as "0.", is added to amount, rounded to decimalLength places and shown; an empty
     * field only relabels the button.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() <= 0) {
            showAmount(this.amount);
            return;
        }
        String obj = editable.toString();
        if (obj.equals(".")) {
            obj = "0.";
        }
        this.skipTextDelta = false;
        this.amount += Double.parseDouble(obj.replaceAll(",", ""));
        // Rounding through Locale.US text removes float drift, e.g. 0.1 + 0.2 becomes 0.3 with
        // decimalLength 2.
        this.amount = Double.parseDouble(String.format(Locale.US, new StringBuilder("%.").append(this.decimalLength).append("f").toString(), new Object[]{Double.valueOf(this.amount)}));
        showAmount(this.amount);
    }

    /**
     * Subtracts the field's old value from amount before it changes, so together with
     * afterTextChanged the field's value is replaced in the total. E.g. with an entry of 50,
     * changing the field from "12" to "125" takes amount from 62 to 50 to 175; skipped while
     * skipTextDelta is set.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence.length() > 0) {
            if (charSequence.equals(".")) {
                charSequence = "0.";
            }
            if (!this.skipTextDelta) {
                this.amount -= Double.parseDouble(charSequence.toString().replaceAll(",", ""));
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
