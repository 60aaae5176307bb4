/*
 * Declares the contract for a controller: setup with an Activity and an XlaStore listener,
 * configuration and retry count, overloaded dispatch and subscribe calls, loading and compiling
 * CompiledXLA objects, read, write, flush and clear steps, and access to a WebSocketListener, a
 * logger, an activity bridge and a token.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.List;

import client.WebSocketListener;

public interface XlaController {

    void configure(boolean enabled, String name, String value);

    WebSocketListener getCallback();

    void dispatch(String name, String value, List<Object> items);

    void subscribe(String name);

    void init(Activity activity, XlaStore.Listener mode);

    void setRetryCount(int retryCount);

    void read();

    void dispatch(String name, String value, String... args);

    void subscribe(String name, String value);

    void dispatch(boolean sso, String mcTxn, String appName);

    void dispatch(String category, String... params);

    ActivityLogger getLogger();

    ActivityBridge getActivityBridge();

    void load(String name, CompiledXLA compiledXLA);

    void clear();

    CompiledXLA compileXla(String source);

    String getToken();

    void write();

    void load(String identifier, String type);

    void flush();
}
