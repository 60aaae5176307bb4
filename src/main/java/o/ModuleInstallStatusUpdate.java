/*
 * Handles an editor action on a text field by submitting the XlaScreenBuilder's current
 * selectedValue with a fixed string argument. The Activity passed to submit is taken from the tag
 * on valueView.
 */
package o;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class ModuleInstallStatusUpdate implements
        TextView.OnEditorActionListener {

    private app.XlaScreenBuilder builder;

    public ModuleInstallStatusUpdate(app.XlaScreenBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        app.XlaScreenBuilder current = builder;
        // The tag on valueView must hold the Activity, or this cast throws.
        Activity activity = (Activity) current.valueView.getTag();
        String value = current.selectedValue;
        // an empty value is passed on as no value
        if (value != null && value.isEmpty()) {
            current.selectedValue = null;
        }
        current.submit(activity, "brsk");
        // submit runs for any action, but the event is reported as consumed only for
        // IME_ACTION_SEND.
        return actionId == EditorInfo.IME_ACTION_SEND;
    }
}
