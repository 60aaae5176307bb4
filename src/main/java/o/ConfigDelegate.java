/*
 * Fills a ConfigSpec.Builder from a ConfigType. The name, config and index come from the type's
 * existing spec when one is found, and from the defaults otherwise. A ConfigLookup over the same
 * type can then override the index and supply a capture callback. That callback is wrapped and
 * registered as a listener before the lookup's built result is set on the builder.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;

import androidx.camera.core.impl.Config;

class ConfigDelegate implements ConfigSpec.SpecHandler {
    /**
     * Single shared instance; apply keeps no state of its own between calls.
     */
    static final ConfigDelegate INSTANCE = new ConfigDelegate();

    @Override
    public void apply(ConfigType<?> configType, ConfigSpec.Builder builder) {
        // With no spec, the builder's name is left as it was, and only the config and index fall
        // back to defaults.
        ConfigSpec find = configType.find((ConfigSpec) null);
        Config config = ConfigDefaults.defaultConfig();
        int index = ConfigSpec.defaults().index;
        if (find != null) {
            index = find.index;
            builder.setName(find.name);
            config = find.config;
        }
        builder.config = ConfigConverter.wrap(config);
        ConfigLookup configLookup = new ConfigLookup(configType);
        // The index chosen above is passed as the fallback, so a found spec's index survives
        // unless the lookup holds an entry under INDEX_KEY.
        Integer num = configLookup.resolver.get(ConfigLookup.INDEX_KEY, Integer.valueOf(index));
        builder.index = num.intValue();
        CaptureCallbacks.ChangeListener changeListener = new CaptureCallbacks.ChangeListener();
        // A fresh ChangeListener is created on every call as the fallback callback, even when the
        // lookup supplies its own.
        CameraCaptureSession.CaptureCallback captureCallback = configLookup.resolver.get(ConfigLookup.CALLBACK_KEY, changeListener);
        ListenerWrapper listenerWrapper = new ListenerWrapper(captureCallback);
        // Register the callback wrapper only once
        if (!builder.listeners.contains(listenerWrapper)) {
            builder.listeners.add(listenerWrapper);
        }
        builder.setResult(configLookup.build());
    }
}
