package o;

/**
 * Single-method interface, so a lambda can implement it. The io.reactivex.rxjava3.core.Observer may accept T or any supertype
 * of T.
 */
@FunctionalInterface
public interface BiConsumer<T> {
    void subscribe(io.reactivex.rxjava3.core.Observer<? super T> clock);
}
