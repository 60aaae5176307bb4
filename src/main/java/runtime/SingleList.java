/*
 * A reactive source that only completes or fails (RxJava 3's Completable) under the name the
 * integration managers type their completion pipelines with.
 */
package runtime;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

public interface SingleList extends CompletableSource {

    /** Completable.create: the callback is given an emitter on each subscription. */
    static SingleList create(OnSubscribe source) {
        Completable completable = Completable.create(emitter -> source.subscribe(new Emitter(emitter)));
        return completable::subscribe;
    }

    interface OnSubscribe {
        void subscribe(Emitter emitter) throws Throwable;
    }
}
