package o;

import io.reactivex.rxjava3.core.Observable;

/**
 * Base for stream stages built around a BiConsumer that is fixed at construction.
 */
public abstract class ConsumerTask<T, U> extends Observable<U> {
    public final BiConsumer<T> consumer;

    ConsumerTask(BiConsumer<T> biConsumer) {
        this.consumer = biConsumer;
    }
}
