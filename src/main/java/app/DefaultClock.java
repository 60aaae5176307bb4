/*
 * A function from T to R, as callers in this package name it: RxJava's Function.
 */
package app;

@FunctionalInterface
public interface DefaultClock<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
