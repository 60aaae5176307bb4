/*
 * Replaces a failure of a single-value source with the source the function makes from the error:
 * RxJava 3's SingleResumeNext under the name the similarity-search pipeline builds it with.
 */
package shared;

import io.reactivex.rxjava3.core.SingleObserver;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class OnErrorResume<T, R> extends o.SingleBase<R> {
    private final io.reactivex.rxjava3.core.SingleSource source;
    private final io.reactivex.rxjava3.functions.Function function;

    public OnErrorResume(io.reactivex.rxjava3.core.SingleSource source, io.reactivex.rxjava3.functions.Function function) {
        this.source = source;
        this.function = function;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleResumeNext(source, function).subscribe(observer);
    }
}
