package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

/**
 * What the XLA screen widgets (amount keypad, menu lists, transaction tabs, trip view, bottom
 * sheet) report to the screen builder that placed them: an amount entered with the soft key that
 * confirmed it, a menu entry's action, and the back key.
 */
public interface AmountCallback {

    void onAmountEntered(Activity activity, String key, CompiledXLA xla, String amount);

    void onMenuSelected(Activity activity, String action, CompiledXLA xla);

    void onBackPressed(Activity activity);
}
