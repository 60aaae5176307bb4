package o;

/**
 * Single-method callback taking one value, usable as a lambda.
 */
@FunctionalInterface
public interface DeviceProperties<T> {
    void accept(T t);
}
