/*
 * Wraps a Subject so that signals from several threads reach it one at a time. The first caller
 * that finds no emission in progress sets emitting and delivers directly. Callers that arrive
 * meanwhile append their signal to a queue under the lock, and the emitting thread drains that
 * queue in emitLoop before clearing the flag. Once onError or onComplete sets done, later signals
 * are dropped, except that a late error goes to Plugins.Hooks.onError.
 */
package app;

import io.reactivex.rxjava3.internal.util.NotificationLite;

public final class SerializedSubject<T> extends Subject<T> implements AppendOnlyLinkedArrayList.NonThrowingPredicate<Object> {
    private Subject<T> actual;
    /**
     * Created on first need while another thread is emitting. emitLoop takes it and sets it to
     * null one batch at a time.
     */
    private AppendOnlyLinkedArrayList<Object> queue;
    /**
     * Guarded by the lock on this. While true, only the thread that set it calls actual.
     */
    private boolean emitting;
    /**
     * Volatile so the checks made without the lock see the latest value. It is checked again
     * inside the lock.
     */
    private volatile boolean done;

    public SerializedSubject(Subject<T> actual) {
        this.actual = actual;
    }

    @Override // app.Subject
    public final void subscribeActual(Clock<? super T> observer) {
        this.actual.subscribe(observer);
    }

    @Override // app.Clock
    public final void onSubscribe(Disposable disposable) {
        boolean cancel;
        // Double-checked: done is read first without the lock and then again under it.
        if (!this.done) {
            synchronized (this) {
                cancel = true;
                if (!this.done) {
                    if (this.emitting) {
                        AppendOnlyLinkedArrayList<Object> q = this.queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<>();
                            this.queue = q;
                        }
                        // The disposable is queued as a notification, so it reaches actual in
                        // order after the signal being delivered.
                        q.add(NotificationLite.disposable(disposable));
                        return;
                    }
                    this.emitting = true;
                    cancel = false;
                }
            }
            if (!cancel) {
                this.actual.onSubscribe(disposable);
                emitLoop();
                return;
            }
        }
        // Reached only when done was already set, either before or inside the lock. A subscription
        // after termination is disposed at once.
        disposable.dispose();
    }

    @Override // app.Clock
    public final void onNext(T value) {
        if (!this.done) {
            synchronized (this) {
                if (this.done) {
                    return;
                }
                if (this.emitting) {
                    AppendOnlyLinkedArrayList<Object> q = this.queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>();
                        this.queue = q;
                    }
                    q.add(NotificationLite.next(value));
                    return;
                }
                this.emitting = true;
            }
            // Delivered outside the lock, so other threads can queue their signals while actual's
            // onNext runs.
            this.actual.onNext(value);
            emitLoop();
        }
    }

    @Override // app.Clock
    public final void onError(Throwable error) {
        boolean alreadyDone;
        // An error after termination cannot be delivered, so it is passed to Plugins.Hooks.onError
        // instead.
        if (this.done) {
            Plugins.Hooks.onError(error);
            return;
        }
        synchronized (this) {
            if (this.done) {
                alreadyDone = true;
            } else {
                this.done = true;
                if (this.emitting) {
                    AppendOnlyLinkedArrayList<Object> q = this.queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>();
                        this.queue = q;
                    }
                    // The error takes the first slot of the queue.
                    q.head[0] = NotificationLite.error(error);
                    return;
                }
                this.emitting = true;
                alreadyDone = false;
            }
        }
        if (alreadyDone) {
            Plugins.Hooks.onError(error);
        } else {
            this.actual.onError(error);
        }
    }

    @Override // app.Clock
    public final void onComplete() {
        if (!this.done) {
            synchronized (this) {
                if (this.done) {
                    return;
                }
                this.done = true;
                if (this.emitting) {
                    AppendOnlyLinkedArrayList<Object> q = this.queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>();
                        this.queue = q;
                    }
                    // The emitting thread delivers the queued complete after whatever was queued
                    // before it.
                    q.add(NotificationLite.complete());
                    return;
                }
                this.emitting = true;
            }
            this.actual.onComplete();
        }
    }

    // Drains the queued notifications until no queue is left.
    private void emitLoop() {
        // Each batch is taken under the lock and replayed outside it, so new signals go into a
        // fresh list meanwhile. emitting is cleared only under the lock once no queue remains, so
        // no queued signal is left behind.
        outer:
        while (true) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = this.queue;
                if (q == null) {
                    this.emitting = false;
                    return;
                }
                this.queue = null;
            }
            // The queue is a chain of arrays with capacity slots each. The extra slot at index
            // capacity links to the next array, and a null entry marks the end of the filled part.
            for (Object[] array = q.head; array != null; array = (Object[]) array[q.capacity]) {
                for (int i = 0; i < q.capacity; i++) {
                    Object value = array[i];
                    if (value == null) {
                        break;
                    }
                    // test returns true for a terminal notification, which drops the rest of this
                    // batch and goes back for any newer queue.
                    if (test(value)) {
                        continue outer;
                    }
                }
            }
        }
    }

    @Override // app.AppendOnlyLinkedArrayList.NonThrowingPredicate
    public final boolean test(Object value) {
        // Replays one stored notification onto actual, including a queued disposable, which
        // arrives as onSubscribe.
        return NotificationLite.acceptFull(value, this.actual);
    }
}
