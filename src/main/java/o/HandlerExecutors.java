/*
 * Adapts an Android Handler into an Executor: each task is posted to the handler's queue and runs
 * on that handler's thread.
 */
package o;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutors {
    public static Executor handlerExecutor(Handler handler) {
        return new HandlerExecutor(handler);
    }

    static class HandlerExecutor implements Executor {
        private final Handler handler;

        HandlerExecutor(Handler handler) {
            this.handler = handler;
        }

        public void execute(Runnable runnable) {
            // Handler.post returns false when its looper is quitting, so the task is rejected with
            // an exception instead of being silently dropped.
            if (!this.handler.post(runnable)) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.handler);
                sb.append(" is shutting down");
                throw new RejectedExecutionException(sb.toString());
            }
        }
    }
}
