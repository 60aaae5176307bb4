package o;

/**
 * Single-method interface, so a lambda can implement it. The Clock may accept T or any supertype
 * of T.
 */
@FunctionalInterface
public interface BiConsumer<T> {
    void subscribe(Clock<? super T> clock);
}
