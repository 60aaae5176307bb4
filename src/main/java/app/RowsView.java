package app;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

import java.util.List;

/**
 * A detail list: one line per row with its label and value side by side, or (lines 1) the value
 * on a line of its own below its label; a subtitle takes a line in bold.
 */
final class RowsView extends LinearLayout {
    RowsView(Activity activity, List<RowData> rows, int lines) {
        super(activity);
        setOrientation(VERTICAL);
        for (RowData row : rows) {
            LinearLayout line = new LinearLayout(activity);
            line.setOrientation(lines == 0 ? HORIZONTAL : VERTICAL);
            WidgetTextView label = new WidgetTextView(activity);
            label.setText(row.label);
            if (row.isSubtitle) {
                label.setTypeface(label.getTypeface(), Typeface.BOLD);
                line.addView(label);
            } else {
                line.addView(label, new LayoutParams(lines == 0 ? 0 : -1, -2, 1.0F));
                WidgetTextView value = new WidgetTextView(activity);
                value.setText(row.value);
                line.addView(value, new LayoutParams(lines == 0 ? 0 : -1, -2, 1.0F));
            }
            addView(line, new LayoutParams(-1, -2));
        }
    }
}
