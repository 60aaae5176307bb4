package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

/**
 * The XLA screen the host had open when it started another activity, kept process-wide so that the
 * host can put it back when the result comes in. status "0" means nothing was pending.
 */
public class SavedXlaState {
    public static CompiledXLA compiledXla;
    public static String xlaName;
    public static String screenName;
    public static boolean pending;
    public static String status = "0";
    public Activity activity;

    public SavedXlaState(Activity activity) {
        this.activity = activity;
    }
}
