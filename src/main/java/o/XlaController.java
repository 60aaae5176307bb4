package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.List;

public interface XlaController {

    void configure(boolean enabled, String name, String value);

    WebSocketCallback getCallback();

    void dispatch(String name, String value, List<Object> items);

    void subscribe(String name);

    void init(Activity activity, ConcreteTypeRegistry.Mode mode);

    void setRetryCount(int retryCount);

    void read();

    void dispatch(String name, String value, String... args);

    void subscribe(String name, String value);

    void dispatch(boolean sso, String mcTxn, String appName);

    void dispatch(String category, String... params);

    TelemetryLog getLogger();

    void load(String name, CompiledXLA compiledXLA);

    void clear();

    CompiledXLA compileXla(String source);

    String getToken();

    void write();

    void load(String identifier, String type);

    void flush();
}
