/*
 * Runnable that, when run, passes the stored timeout and future to TimeoutFutures.complete.
 */
package o;

import java.util.concurrent.CompletableFuture;

public final class TimeoutTask implements Runnable {
    private CompletableFuture future;
    private long timeoutSeconds;

    public TimeoutTask(long timeoutSeconds, CompletableFuture completableFuture) {
        this.timeoutSeconds = timeoutSeconds;
        this.future = completableFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TimeoutFutures.complete(this.timeoutSeconds, this.future);
    }
}
