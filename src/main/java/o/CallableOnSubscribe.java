/*
 * Wraps a Callable as an RxJava Single source, so each subscription runs the callable once and
 * emits its result as success.
 */
package o;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import androidx.room.rxjava3.EmptyResultSetException;

import java.util.concurrent.Callable;

public final class CallableOnSubscribe implements SingleOnSubscribe {
    public final Callable callable;

    @Override
    public final void subscribe(SingleEmitter emitter) throws Exception {
        Callable callable = this.callable;
        try {
            emitter.onSuccess(callable.call());
            return;
        } catch (EmptyResultSetException e) {
            emitter.tryOnError(e);
            return;
        }
    }

    public CallableOnSubscribe(Callable callable) {
        this.callable = callable;
    }
}
