/*
 * The emitter of a completion source (RxJava 3's CompletableEmitter) that SingleList.create hands
 * to its callback: onComplete ends it, onError fails it.
 */
package runtime;

import io.reactivex.rxjava3.core.CompletableEmitter;

public final class Emitter {
    private final CompletableEmitter emitter;

    Emitter(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    public void onComplete() {
        emitter.onComplete();
    }

    public void onError(Throwable error) {
        emitter.onError(error);
    }
}
