/*
 * Replaces an error of a single-value source with the source a function gives for it: RxJava 3's
 * SingleResumeNext (Single.onErrorResumeNext) under the name the SDKs build it with.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class getModuleContext<T> extends SingleBase<T> {
    private final SingleSource<? extends T> source;
    private final Function resumeFunction;

    public getModuleContext(SingleSource<? extends T> source, Function resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleResumeNext<T>(source, (Function<? super Throwable, ? extends SingleSource<? extends T>>) resumeFunction).subscribe(observer);
    }
}
