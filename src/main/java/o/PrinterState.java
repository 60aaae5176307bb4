/*
 * Printer status kept in static fields shared across the process. Each new instance reloads
 * printerPackage from the printerLibPkg preference, empty when unset, and overwrites the previous
 * value.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

public final class PrinterState {
    public static String status = "0";
    public static boolean printerReady;
    public static String printerPackage;
    public static String printerVersion;
    public static CompiledXLA compiledXla;
    public Activity activity;
    private final String printerMethodsTag;

    public PrinterState(Activity activity) {
        this.printerMethodsTag = "AndroidPrinterMethods";
        this.activity = activity;
        printerPackage = new AppPreferences(activity).prefs.getString("printerLibPkg", "");
    }
}
