/*
 * Multicasts each value given to accept to every observer subscribed at that moment, with no
 * completion or error signals, and rejects nulls. Observers sit in an array that is swapped
 * atomically by copy-on-write: subscribing appends, disposing a SubscriberDisposable removes, and
 * accept reads one snapshot. A disposed wrapper drops values even while it is still in a snapshot
 * being iterated.
 */
package o;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class DeviceDescriptionResponseKt<T> extends Observable<T> implements io.reactivex.rxjava3.functions.Consumer<T> {
    /**
     * Shared zero-length sentinel: remove stops as soon as it sees it, and removing the only
     * subscriber installs it again rather than allocating a new empty array.
     */
    private static SubscriberDisposable[] EMPTY = new SubscriberDisposable[0];

    private AtomicReference<SubscriberDisposable<T>[]> subscribers = new AtomicReference<>(EMPTY);

    public static <T> DeviceDescriptionResponseKt<T> create() {
        return new DeviceDescriptionResponseKt<>();
    }

    DeviceDescriptionResponseKt() {
    }

    @Override
    public final void subscribeActual(io.reactivex.rxjava3.core.Observer<? super T> clock) {
        SubscriberDisposable<T> disposable = new SubscriberDisposable<>(clock, this);
        // onSubscribe runs before the observer is added, so the observer may dispose inside it;
        // the check after a successful add handles that case.
        clock.onSubscribe(disposable);
        // Copy-on-write append, retried until the compare-and-set succeeds.
        while (true) {
            SubscriberDisposable<T>[] current = this.subscribers.get();
            int length = current.length;
            SubscriberDisposable[] next = new SubscriberDisposable[(length + 1)];
            System.arraycopy(current, 0, next, 0, length);
            next[length] = disposable;
            AtomicReference atomicReference = this.subscribers;
            boolean added = false;
            // compareAndSet is repeated only while the reference still holds the same snapshot; if
            // another thread swapped it, the outer loop copies the newer array instead.
            while (true) {
                if (atomicReference.compareAndSet(current, next)) {
                    added = true;
                } else if (atomicReference.get() == current) {
                    continue;
                }
                break;
            }
            if (added) {
                // If dispose ran during onSubscribe, its remove found nothing to take out, so the
                // entry just added is removed here.
                if (disposable.isDisposed()) {
                    remove(disposable);
                    return;
                }
                return;
            }
        }
    }

    final void remove(SubscriberDisposable<T> disposable) {
        boolean removed;
        do {
            SubscriberDisposable<T>[] current = this.subscribers.get();
            if (current != EMPTY) {
                int length = current.length;
                int i = 0;
                int index = -1;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (current[i] == disposable) {
                        index = i;
                        break;
                    } else {
                        i++;
                    }
                }
                // Example: length 3 and index 1 give tailStart 2 and tailLength 1, so next holds
                // current[0] then current[2].
                if (index >= 0) {
                    int tailStart = index + 1;
                    int tailLength = length - tailStart;
                    SubscriberDisposable[] next = length == 1 ? EMPTY : new SubscriberDisposable[(length - 1)];
                    System.arraycopy(current, 0, next, 0, index);
                    System.arraycopy(current, tailStart, next, index, tailLength);
                    AtomicReference atomicReference = this.subscribers;
                    removed = false;
                    while (true) {
                        if (atomicReference.compareAndSet(current, next)) {
                            removed = true;
                            break;
                        } else if (atomicReference.get() != current) {
                            break;
                        }
                    }
                } else {
                    // Not present because it was already removed or never added, so there is
                    // nothing to do.
                    return;
                }
            } else {
                return;
            }
        } while (!removed);
    }

    @Override
    public final void accept(T t) {
        if (t != null) {
            // Iterates one snapshot: observers added during the loop miss this value, while ones
            // disposed meanwhile are skipped by their own flag.
            for (SubscriberDisposable<T> subscriber : this.subscribers.get()) {
                subscriber.onNext(t);
            }
            return;
        }
        throw new NullPointerException("value == null");
    }

    /**
     * The inherited boolean is the disposed flag, false while active.
     */
    static final class SubscriberDisposable<T> extends AtomicBoolean implements Disposable {
        private static final long serialVersionUID = 3562861878281475070L;
        final io.reactivex.rxjava3.core.Observer<? super T> downstream;
        final DeviceDescriptionResponseKt<T> parent;

        SubscriberDisposable(io.reactivex.rxjava3.core.Observer<? super T> downstream, DeviceDescriptionResponseKt<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        public final void onNext(T t) {
            if (!get()) {
                this.downstream.onNext(t);
            }
        }

        @Override
        public final void dispose() {
            // Only the first dispose call flips the flag, so remove runs once even under repeated
            // or concurrent calls.
            if (compareAndSet(false, true)) {
                this.parent.remove(this);
            }
        }

        @Override
        public final boolean isDisposed() {
            return get();
        }
    }
}
