/*
 * A function from T to R as some of the similarity-search stages and hooks are typed: RxJava 3's
 * Function (through DefaultClock) under that name.
 */
package shared;

@FunctionalInterface
public interface Function<T, R> extends o.DefaultClock<T, R> {
}
