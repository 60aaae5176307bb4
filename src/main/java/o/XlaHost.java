package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

/**
 * The XLA host: the session (o.AppManager) that loads XLAs for an activity, caches the compiled
 * ones, runs their scripts and receives what the Lua function groups report. The parser, the
 * loader, the Lua bridge and the function groups reach it through this interface.
 */
public interface XlaHost {

    /** Drops every compiled XLA the host and the XLA file cache hold. */
    void clearCache();

    /** The compiled XLA cached under xlaName, or null. */
    CompiledXLA getXla(String xlaName);

    void putXla(String xlaName, CompiledXLA xla);

    /** The name of the XLA the host runs, which also prefixes its strings. */
    String getXlaName();

    /** 1 while a script runs, 0 when it has finished; 0 resumes a load that waited for it. */
    void onStateChanged(int state);

    /** Reports an error of the engine (tag, message). */
    void reportError(String error, String exception);

    /** An XLA file is missing: answers the calling app, or lets listener go on. */
    void onSdkNotConfigured(Activity activity, addConcreteTypeInternal.Listener listener);

    /** Runs the Lua function scriptName of the running XLA with params. */
    void callFunction(String scriptName, String... params);

    /** Loads the XLA xlaName ("name" or "name:screen" path screenPath) and starts it. */
    void loadXla(String xlaName, String screenPath, java.util.List<Object> params);

    /** Starts the XLA xlaName in trigger mode and runs its function scriptName with params. */
    void trigger(String xlaName, String scriptName, String... params);

    /** Allows the next load to start. */
    void resetLoading();

    /** The XMS bridge of the host's activity, which the XMS function group works through. */
    ActivityBridge getActivityBridge();

    /** The logger of the host's activity, which the tag-blacklist functions write to. */
    ActivityLogger getLog();

    /** The listener that receives the results of the XMS requests made for the host. */
    SafeParcelReader asListener();

    XlaHost asHost();
}
