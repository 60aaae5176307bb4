/*
 * A functional interface that returns a value of type T and takes no arguments.
 */
package o;

@FunctionalInterface
public interface ValueSupplier<T> {
    T get();
}
