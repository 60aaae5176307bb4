package o;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class DeferredCompletable extends BaseCompletable {
    private ValueSupplier<? extends CompletionSource> supplier;

    public DeferredCompletable(ValueSupplier<? extends CompletionSource> supplier) {
        this.supplier = supplier;
    }

    @Override
    public final void subscribeInternal(CompletionObserver observer) {
        CompletionSource source;
        try {
            source = java.util.Objects.requireNonNull(this.supplier.get(), "The completableSupplier returned a null CompletableSource");
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        source.subscribe(observer);
    }
}
