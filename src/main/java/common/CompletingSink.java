package common;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class CompletingSink extends CompletableTask {

    /**
     * Shared instance that completes each subscriber at once. The private constructor prevents
     * other instances.
     */
    public static final CompletableTask INSTANCE = new CompletingSink();

    private CompletingSink() { }

    @Override
    public final void subscribeObserver(CompletionObserver observer) {
        EmptyDisposable.complete(observer);
    }
}
