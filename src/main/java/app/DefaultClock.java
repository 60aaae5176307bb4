/*
 * A function from T to R, as callers in this package name it: the same as o.DefaultClock (RxJava's
 * Function).
 */
package app;

@FunctionalInterface
public interface DefaultClock<T, R> extends o.DefaultClock<T, R> {
}
