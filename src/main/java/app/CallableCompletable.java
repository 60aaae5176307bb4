package app;

import java.util.concurrent.Callable;

public final class CallableCompletable extends CompletableBase {
    private Callable<?> task;

    public CallableCompletable(Callable<?> callable) {
        this.task = callable;
    }

    @Override
    public final void subscribeActual(CompletionObserver observer) {
        // The handle goes out before the call, so the observer can dispose while it runs. The
        // callable's return value is discarded.
        DisposableHandle disposable = DisposableHandle.empty();
        observer.onSubscribe(disposable);
        try {
            this.task.call();
        } catch (Throwable error) {
            FatalErrors.throwIfFatal(error);
            // Once disposed, the observer gets no signal and the error goes to the global hook.
            if (!disposable.isDisposed()) {
                observer.onError(error);
            } else {
                RxPlugins.Hooks.onError(error);
            }
            return;
        }
        if (!disposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
