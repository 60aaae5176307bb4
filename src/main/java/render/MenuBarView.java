package render;

import android.app.Activity;
import android.widget.LinearLayout;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

import java.util.List;

import app.TextFormatter;
import o.AmountCallback;
import o.MenuEntry;

/**
 * The bar above a titled menu: the first entry's title and subtitle, side by side in mode 0 (a
 * text bar), one above the other in mode 1.
 */
final class MenuBarView extends LinearLayout {
    MenuBarView(Activity activity, List<MenuEntry> entries, CompiledXLA xla, int mode, AmountCallback owner) {
        super(activity);
        setOrientation(mode == 0 ? HORIZONTAL : VERTICAL);
        if (!entries.isEmpty()) {
            for (String text : new String[]{entries.get(0).title, entries.get(0).subtitle}) {
                if (text != null) {
                    WidgetTextView textView = new WidgetTextView(activity);
                    textView.setText(TextFormatter.format(app.StyleUtils.resolveText(text, xla)));
                    addView(textView);
                }
            }
        }
    }
}
