/*
 * Reports the outcome of a completion callback to a SamListener. The listener receives true only
 * when no throwable was passed and the received object is either null or a CompletableFuture that
 * did not complete exceptionally, and the function then returns Unit.
 */
package o;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import kotlin.Unit;

public final class CompletionListener implements BiFunction<Object, Throwable, Object> {
    private SamListener listener;

    public CompletionListener(SamListener resultListener) {
        this.listener = resultListener;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Throwable obj2) {
        SamListener resultListener = this.listener;
        CompletableFuture completableFuture = (CompletableFuture) obj;
        Throwable th = (Throwable) obj2;
        // A null listener raises a NullPointerException whose stack trace is trimmed through
        // Preconditions.
        if (resultListener == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("$listener")), Preconditions.class.getName());
        }
        // A non-null first argument that is not a CompletableFuture fails at the cast above.
        resultListener.onResult(th == null && (completableFuture == null || !completableFuture.isCompletedExceptionally()));
        return Unit.INSTANCE;
    }
}
