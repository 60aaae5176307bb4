/*
 * Functional callback that is handed an Observer of T, or a supertype of T.
 */
package app;

@FunctionalInterface
public interface ObserverConsumer<T> {
    void accept(io.reactivex.rxjava3.core.Observer<? super T> t);
}
