/*
 * Gives out one shared Executor whose tasks run to completion inside execute, before it returns.
 */
package app;

import java.util.concurrent.Executor;

// Runs each task directly on the calling thread.
public final class CallerThreadExecutor implements Executor {
    private static volatile CallerThreadExecutor instance;

    CallerThreadExecutor() {
    }

    public static Executor getInstance() {
        // Double-checked locking: the volatile read lets later calls skip the lock, and the second
        // check inside the lock stops two racing first callers from each creating an instance.
        if (instance != null) {
            return instance;
        }
        synchronized (CallerThreadExecutor.class) {
            if (instance == null) {
                instance = new CallerThreadExecutor();
            }
        }
        return instance;
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
