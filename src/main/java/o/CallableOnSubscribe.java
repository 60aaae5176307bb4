package o;

import androidx.room.rxjava3.EmptyResultSetException;

import java.util.concurrent.Callable;

public final class CallableOnSubscribe implements OnSubscribe {
    public final Callable callable;

    @Override
    public final void subscribe(Emitter emitter) throws Exception {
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
