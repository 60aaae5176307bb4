/*
 * Extension functions that let RxJava Observable, Single and Completable be subscribed with Kotlin
 * lambdas. Each subscribeBy turns its lambdas into RxJava Consumer or Action objects. When a
 * lambda is one of the default no-op placeholders, RxJava's shared empty callback is used in its
 * place, so an omitted onError maps to ON_ERROR_MISSING.
 */
package o

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

// Placeholders compared by identity so the shared no-op callbacks are used instead of new wrappers
private val EMPTY_ON_NEXT: (Any) -> Unit = {}
private val EMPTY_ON_ERROR: (Throwable) -> Unit = {}
private val EMPTY_ON_COMPLETE: () -> Unit = { }

/**
 * The check is by identity, not equality: only the exact default instance maps to the shared empty
 * consumer, and any other lambda is wrapped.
 */
private fun <T : Any> onNextConsumer(onNext: (T) -> Unit): Consumer<T> =
        if (onNext === EMPTY_ON_NEXT) Functions.emptyConsumer()
        else Consumer { onNext(it) }

private fun onErrorConsumer(onError: (Throwable) -> Unit): Consumer<Throwable> =
        if (onError === EMPTY_ON_ERROR) Functions.ON_ERROR_MISSING
        else Consumer { onError(it) }

private fun onCompleteAction(onComplete: () -> Unit): Action =
        if (onComplete === EMPTY_ON_COMPLETE) Functions.EMPTY_ACTION
        else Action { onComplete() }

/**
 * Completion is never exposed to the caller here; the empty action is passed so that subscribe
 * still gets all three callbacks.
 */
fun <T : Any> Observable<T>.subscribeBy(
        onError: (Throwable) -> Unit = EMPTY_ON_ERROR,
        onNext: (T) -> Unit
): Disposable = subscribe(onNextConsumer(onNext), onErrorConsumer(onError), onCompleteAction(EMPTY_ON_COMPLETE))

fun <T : Any> Single<T>.subscribeBy(
        onError: (Throwable) -> Unit = EMPTY_ON_ERROR,
        onSuccess: (T) -> Unit
): Disposable = subscribe(onNextConsumer(onSuccess), onErrorConsumer(onError))

fun Completable.subscribeBy(
        onError: (Throwable) -> Unit = EMPTY_ON_ERROR,
        onComplete: () -> Unit = EMPTY_ON_COMPLETE
): Disposable = if (onError === EMPTY_ON_ERROR && onComplete === EMPTY_ON_COMPLETE)
    /**
     * When both callbacks are defaults, the no-argument subscribe is used and no wrappers are
     * built at all.
     */
    subscribe()
else
    subscribe(onCompleteAction(onComplete), onErrorConsumer(onError))
