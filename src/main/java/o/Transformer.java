/*
 * Single-method function type mapping one input of type T to a result of type R.
 */
package o;

public interface Transformer<T, R> {
    R apply(T t);
}
