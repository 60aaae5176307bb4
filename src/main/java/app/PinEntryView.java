/*
 * Builds a numeric entry field with an optional Send button. Screen typing, keypad broadcasts and
 * the soft keyboard all feed the same field, and every way of submitting ends in submit().
 * submit() passes the text to the controller along with the brsk task and XLA given by
 * setActionEvent. The keypad receiver is registered only while the view is attached to a window.
 */
package app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.HashMap;

import o.AmountCallback;
import o.CursorAtEndEditText;

/**
 * The entry field of an XLA input (types 0, 2 and 3): digits typed on the screen or on the
 * terminal's keypad (local_key_event: key_number, key_delete, key_enter), masked when hidden is
 * "true", up to the given length; its Send key (the screen's brsk text) or the keypad's enter
 * hands the entry to the task of the screen's brsk.
 */
final class PinEntryView extends LinearLayout {
    private final Activity activity;
    private final AmountCallback controller;
    private final CursorAtEndEditText field;
    private final BroadcastReceiver keys = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The checks run in order, so an intent carrying both key_number and key_enter only
            // appends; a delete on an empty field does nothing.
            if (intent.hasExtra("key_number")) {
                field.append(intent.getStringExtra("key_number"));
            } else if (intent.hasExtra("key_delete") && field.length() > 0) {
                field.getText().delete(field.length() - 1, field.length());
            } else if (intent.hasExtra("key_enter")) {
                submit();
            }
        }
    };
    /**
     * Starts empty, so a submit before setActionEvent passes a null task and a null xla rather
     * than failing on the map.
     */
    private HashMap<String, String> events = new HashMap<>();
    private CompiledXLA xla;

    PinEntryView(Activity activity, String sendText, String hint, String length, String lengthOverride,
                 String hidden, AmountCallback controller) {
        super(activity);
        this.activity = activity;
        this.controller = controller;
        setOrientation(VERTICAL);
        field = new CursorAtEndEditText(activity);
        field.setHint(hint);
        // The digits are masked only when hidden equals "true" exactly; any other value, including
        // null, leaves them visible.
        field.setInputType(InputType.TYPE_CLASS_NUMBER
                | ("true".equals(hidden) ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
        // A non-null lengthOverride wins even when it is not all digits, and then no limit is set
        // at all; length "6" with override "4" caps the entry at 4 digits.
        String max = lengthOverride != null ? lengthOverride : length;
        // A digit string too long for an int, such as "99999999999", passes this check but makes
        // Integer.parseInt throw.
        if (max != null && max.matches("\\d+")) {
            field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(max))});
        }
        field.setImeOptions(EditorInfo.IME_ACTION_SEND);
        field.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Only the key-down half of a hardware Enter submits, so one press does not submit
                // twice; true is still returned so the key-up is consumed too.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    submit();
                }
                return true;
            }
            return false;
        });
        addView(field, new LayoutParams(-1, -2));
        // With no send text there is no button, and the keyboard action and the keypad's enter are
        // the only ways to submit.
        if (sendText != null && !sendText.isEmpty()) {
            SubmitButton send = new SubmitButton(activity);
            send.setText(TextFormatter.format(sendText));
            send.setOnClickListener(view -> submit());
            addView(send, new LayoutParams(-1, -2));
        }
    }

    /** The tasks of the screen's keys (brsk) and the XLA they run in. */
    void setActionEvent(HashMap<String, String> events, CompiledXLA xla) {
        this.events = events;
        this.xla = xla;
    }

    private void submit() {
        controller.onAmountEntered(activity, events.get("brsk"), xla, field.getText().toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach keeps keypad events away from a field that
        // is off screen; a view attached again registers again.
        LocalBroadcastManager.getInstance(activity).registerReceiver(keys, new IntentFilter("local_key_event"));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(keys);
        super.onDetachedFromWindow();
    }
}
