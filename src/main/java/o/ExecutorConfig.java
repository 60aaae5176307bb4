package o;

import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

public interface ExecutorConfig extends OptionsProvider
{
    /**
     * The id string is the lookup key; the option has a null default.
     */
    public static final Config.Option<Executor> IO_EXECUTOR = new ConfigOption<>("camerax.core.io.ioExecutor", Executor.class, null);
}
