/*
 * Builds a vertical notice panel: an optional left-to-right gradient background parsed from a
 * "|"-separated color string, then one white text line per header, in list order.
 */
package app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

import java.util.List;

/** A notice (one line per header, white) on a left-to-right gradient ("#from|#to"). */
final class NoConnectionLayout extends LinearLayout {
    NoConnectionLayout(Activity activity, List<String> headers, String gradient) {
        super(activity);
        setOrientation(VERTICAL);
        if (gradient != null && !gradient.isEmpty()) {
            // "#112233|#445566" splits into two strings that parseColors turns into the gradient's
            // start and end colors; a null or empty string keeps the default background.
            setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    StyleUtils.parseColors(StyleUtils.split(gradient, "\\|"))));
        }
        for (String header : headers) {
            WidgetTextView line = new WidgetTextView(activity);
            line.setText(TextFormatter.format(header));
            line.setTextColor(Color.WHITE);
            addView(line);
        }
    }
}
