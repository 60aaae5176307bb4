/*
 * Reads the target name option. retrieveName(s) returns s when no name is set, while
 * retrieveName() uses the single-argument retrieveOption, which has no fallback.
 */
package o;

import androidx.camera.core.impl.ReadableConfig;
import androidx.camera.core.impl.Config;

public interface TargetConfig<T> extends ReadableConfig
{
    public static final Config.Option<String> NAME = Config.Option.create("camerax.core.target.name", String.class, null);
    public static final Config.Option<Class<?>> TARGET_CLASS = Config.Option.create("camerax.core.target.class", Class.class, null);
    
    default String retrieveName(final String s) {
        return this.retrieveOption(TargetConfig.NAME, s);
    }
    
    default String retrieveName() {
        return this.retrieveOption(TargetConfig.NAME);
    }
}
