/*
 * A function from T to R as some of the SDKs' mapping stages implement it: RxJava 3's Function
 * (through o.DefaultClock) under that name.
 */
package shared;

@FunctionalInterface
public interface Mapper<T, R> extends o.DefaultClock<T, R> {
}
