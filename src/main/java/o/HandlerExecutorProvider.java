/*
 * Abstract source pairing an Executor with an Android Handler, both supplied by subclasses.
 */
package o;

import android.os.Handler;

import java.util.concurrent.Executor;

public abstract class HandlerExecutorProvider {
    public abstract Executor getExecutor();

    public abstract Handler getHandler();
}
