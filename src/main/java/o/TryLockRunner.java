/*
 * LockHolder that acquires its lock by polling in timed 50 ms attempts. After each failed attempt
 * it runs the retry callback, and it stops once it holds the lock. If interrupted while waiting,
 * it passes the exception to the interrupt callback and returns without the lock.
 */
package o;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class TryLockRunner extends LockHolder {
    private final Runnable onRetry;

    /**
     * All three arguments must be non-null, or the Preconditions checks reject them.
     */
    private TryLockRunner(Lock lock, Runnable runnable, Function1<? super InterruptedException, Unit> function1) {
        super(lock);
        Preconditions.checkParameterNotNull(lock, "");
        Preconditions.checkParameterNotNull(runnable, "");
        Preconditions.checkParameterNotNull(function1, "");
        this.onRetry = runnable;
        this.onInterrupted = (Function1<InterruptedException, Unit>) function1;
    }

    private final Function1<InterruptedException, Unit> onInterrupted;

    // Polls the lock, running the retry callback after each failed 50 ms attempt
    @Override
    public final void acquire() {
        while (true) {
            try {
                // On success acquire returns with the lock held, so the caller is responsible for
                // unlocking it.
                if (!getLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    this.onRetry.run();
                } else {
                    return;
                }
            } catch (InterruptedException e) {
                // The thrown InterruptedException has already cleared the thread's interrupt flag;
                // the method returns normally, and the caller cannot tell from that alone whether
                // it holds the lock.
                this.onInterrupted.invoke(e);
                return;
            }
        }
    }

    public TryLockRunner(Runnable runnable, Function1<? super InterruptedException, Unit> function1) {
        // Each instance created this way gets its own new ReentrantLock.
        this((Lock) new ReentrantLock(), runnable, function1);
    }
}
