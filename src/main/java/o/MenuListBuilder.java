/*
 * Builds a CustomMenuListLayout from the menu entries and the compiled XLA, gives it the requested
 * id and width-based layout params, and keeps it in the public callbacks field so callers can
 * reach the last view built.
 */
package o;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.List;

public final class MenuListBuilder {

    public CustomMenuListLayout callbacks = null;
    private AmountCallback callback;

    public MenuListBuilder(AmountCallback callback) {
        this.callback = callback;
    }

    public final RelativeLayout createView(Activity activity, int id, int width, List<MenuEntry> fields, CompiledXLA compiledXLA) {
        // Each call replaces callbacks with the new view, and every view built gets the same
        // AmountCallback.
        CustomMenuListLayout view = this.callbacks = new CustomMenuListLayout(activity, fields, compiledXLA, callback);
        view.setId(id);
        ViewGroup.LayoutParams params = app.LayoutParamsFactory.create(width, false);
        view.setLayoutParams(params);

        return view;
    }
}
