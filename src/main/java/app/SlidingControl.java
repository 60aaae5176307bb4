/*
 * Lays out one button per header in a sideways-scrolling row, with the icon of the same index
 * drawn above its text. setActionEvent later gives each button a click that enters that header as
 * the value for the brsk task.
 */
package app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.HashMap;
import java.util.List;

import o.AmountCallback;

/**
 * A row of choices (title over image) that scrolls sideways; a choice tapped is entered as the
 * value of the right soft key (brsk) once its task is bound.
 */
final class SlidingControl extends HorizontalScrollView {
    private final LinearLayout row;
    private final Activity activity;
    private final AmountCallback callback;
    private final List<String> headers;

    SlidingControl(Activity activity, List<String> headers, List<Bitmap> icons, AmountCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.headers = headers;
        this.row = new LinearLayout(activity);
        for (int i = 0; i < headers.size(); i++) {
            Button button = new Button(activity);
            button.setText(TextFormatter.format(headers.get(i)));
            // An icons list shorter than headers, or a null icon, leaves that button without an
            // image.
            if (i < icons.size() && icons.get(i) != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(activity.getResources(), icons.get(i)), null, null);
            }
            this.row.addView(button);
        }
        addView(this.row);
    }

    void setActionEvent(HashMap<String, String> events, final CompiledXLA xla) {
        for (int i = 0; i < this.row.getChildCount(); i++) {
            // The click enters the raw header, not its formatted button text; until this method
            // runs, the buttons have no click listener.
            final String header = this.headers.get(i);
            // events is read at click time, so a later change to the brsk entry of the same map is
            // seen by the click.
            this.row.getChildAt(i).setOnClickListener(view -> this.callback.onAmountEntered(this.activity, events.get("brsk"), xla, header));
        }
    }
}
