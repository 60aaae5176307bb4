/*
 * Runs each submitted Runnable asynchronously on the Android main thread by posting it to a
 * Handler bound to the main Looper.
 */
package app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
