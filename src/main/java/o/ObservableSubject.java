/*
 * A hot source that passes every value it is given (onNext) to its current observers: RxJava 3's
 * PublishSubject under the name the SDKs' view models keep their event streams in. Each call hands
 * on to a PublishSubject.
 */
package o;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

public final class ObservableSubject<T> extends Subject<T> {
    private final PublishSubject<T> subject;

    private ObservableSubject(PublishSubject<T> subject) {
        this.subject = subject;
    }

    /** PublishSubject.create. */
    public static <T> ObservableSubject<T> create() {
        return new ObservableSubject<>(PublishSubject.create());
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        subject.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return subject.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return subject.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return subject.getThrowable();
    }
}
