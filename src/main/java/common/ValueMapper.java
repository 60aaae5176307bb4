/*
 * A function from T to R as some of the SDKs' mapping stages are typed: RxJava 3's Function
 * (through o.DefaultClock) under that name.
 */
package common;

@FunctionalInterface
public interface ValueMapper<T, R> extends o.DefaultClock<T, R> {
}
