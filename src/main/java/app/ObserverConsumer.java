package app;

/**
 * Receives an observer that accepts items of type T.
 */
@FunctionalInterface
public interface ObserverConsumer<T> {
    void accept(ItemObserver<? super T> t);
}
