/*
 * Extension functions for RxJava 3 types that add throttling, main-thread delivery, retry
 * policies, sequencing a Completable before another source, and delay-error completable mapping;
 * the stub lambdas serve as default callbacks for retrySubscribe.
 */
package com.sylatix.core.extensions

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

private val onNextStub: (Any) -> Unit = { }

/**
 * Wraps the error and routes it to the global RxJavaPlugins error handler.
 */
private val onErrorStub: (Throwable) -> Unit = { e ->
    RxJavaPlugins.onError(OnErrorNotImplementedException(e))
}

private val onCompleteStub: () -> Unit = { }

fun <T : Any> Observable<T>.standardThrottle(
    timeout: Long = 200,
): Observable<T> {
    // throttleFirst lets the first item through and drops the rest until the window ends; with 200
    // ms, items at 0, 150 and 250 ms yield 0 and 250.
    return this.throttleFirst(timeout, TimeUnit.MILLISECONDS, Schedulers.computation())
}

// Errors are passed to onError and the source is then resubscribed.
fun <T : Any> Observable<T>.retrySubscribe(
    onError: (Throwable) -> Unit = onErrorStub,
    onComplete: () -> Unit = onCompleteStub,
    onNext: (T) -> Unit = onNextStub,
): Disposable {
    // doOnError sits before retry so every failure reaches onError; retry() with no count
    // resubscribes on each error, so source errors never reach the empty handler below.
    return this
        .doOnError(onError)
        .retry()
        .subscribe(
            onNext,
            { },
            onComplete,
        )
}

fun <T : Any> Observable<T>.observeOnMainThread(): Observable<T> {
    return observeOn(AndroidSchedulers.mainThread())
}

fun <T : Any> Single<T>.observeOnMainThread(): Single<T> {
    return observeOn(AndroidSchedulers.mainThread())
}

fun Completable.observeOnMainThread(): Completable {
    return observeOn(AndroidSchedulers.mainThread())
}

fun <T : Any> Flowable<T>.observeOnMainThread(): Flowable<T> {
    return observeOn(AndroidSchedulers.mainThread())
}

fun <T : Any> Observable<T>.retryWithDelay(
    maxRetries: Int,
    retryDelayMillis: Int,
): Observable<T> {
    // The counter lives in the closure, so every subscriber shares it and a success never resets
    // it.
    var retryCount = 0
    return retryWhen { thObservable ->
        return@retryWhen thObservable.flatMap { throwable ->
            retryCount++
            if (retryCount < maxRetries) {
                // With maxRetries 3, the first two errors each wait retryDelayMillis and
                // resubscribe; the third is passed on.
                return@flatMap Observable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
            } else {
                return@flatMap Observable.error<Long>(throwable)
            }
        }
    }
}

fun <T : Any> Completable.flatMap(single: Observable<T>): Observable<T> {
    // andThen subscribes to the given source only after this Completable completes; if the
    // Completable fails, the source is skipped.
    return andThen(Observable.defer { single })
}

fun <T : Any> Completable.flatMap(single: Single<T>): Single<T> {
    return andThen(Single.defer { single })
}

fun <T : Any> Completable.flatMap(single: Maybe<T>): Maybe<T> {
    return andThen(Maybe.defer { single })
}

fun <T : Any> Completable.flatMap(single: Flowable<T>): Flowable<T> {
    return andThen(Flowable.defer { single })
}

fun <T : Any> Observable<T>.flatMapCompletableDelayError(mapper: (T) -> Completable): Completable {
    // The true flag holds inner errors until all inner Completables and the upstream have
    // finished.
    return flatMapCompletable(mapper, true)
}
