/*
 * Declares the CameraX config option that holds an Executor for I/O work, created with a null
 * token.
 */
package o;

import androidx.camera.core.impl.ReadableConfig;
import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

public interface ExecutorConfig extends ReadableConfig
{
    public static final Config.Option<Executor> IO_EXECUTOR = Config.Option.create("camerax.core.io.ioExecutor", Executor.class, null);
}
