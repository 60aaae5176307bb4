/*
 * Gives out one shared Executor that sends every task to a single background thread, so tasks run
 * one at a time in the order submitted. The instance is created lazily with double-checked locking
 * on the class. The thread is created through the factory below with a fixed name.
 */
package app;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class HighPriorityExecutor implements Executor {
    private static volatile Executor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // 10 is Thread.MAX_PRIORITY.
            thread.setPriority(10);
            thread.setName("CameraX-camerax_high_priority");
            return thread;
        }
    });

    HighPriorityExecutor() {
    }

    public static Executor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (HighPriorityExecutor.class) {
            if (instance == null) {
                instance = new HighPriorityExecutor();
            }
        }
        return instance;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
