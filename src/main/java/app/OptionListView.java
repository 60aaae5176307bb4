package app;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

import java.util.HashMap;
import java.util.List;

import o.AmountCallback;

/**
 * The option list of an XLA input (custom view 2): its options, one of which is chosen, under its
 * hint; its Send key (the screen's brsk text) hands the chosen option to the task of the screen's
 * brsk.
 */
final class OptionListView extends LinearLayout {
    private final RadioGroup group;
    private HashMap<String, String> events = new HashMap<>();
    private CompiledXLA xla;

    OptionListView(Activity activity, String sendText, List<String> options, String hint, AmountCallback controller) {
        super(activity);
        setOrientation(VERTICAL);
        if (hint != null && !hint.isEmpty()) {
            WidgetTextView label = new WidgetTextView(activity);
            label.setText(TextFormatter.format(hint));
            addView(label);
        }
        group = new RadioGroup(activity);
        for (String option : options) {
            RadioButton button = new RadioButton(activity);
            button.setText(TextFormatter.format(option));
            group.addView(button);
        }
        addView(group, new LayoutParams(-1, -2));
        SubmitButton send = new SubmitButton(activity);
        send.setText(TextFormatter.format(sendText));
        send.setOnClickListener(view -> {
            RadioButton chosen = group.findViewById(group.getCheckedRadioButtonId());
            if (chosen != null) {
                controller.onAmountEntered(activity, events.get("brsk"), xla, chosen.getText().toString());
            }
        });
        addView(send, new LayoutParams(-1, -2));
    }

    /** The tasks of the screen's keys (brsk) and the XLA they run in. */
    void setActionEvent(HashMap<String, String> events, CompiledXLA xla) {
        this.events = events;
        this.xla = xla;
    }
}
