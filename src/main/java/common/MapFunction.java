/*
 * A function from T to R as the similarity-search result mapper and its hooks are typed: RxJava
 * 3's Function (through DefaultClock) under that name.
 */
package common;

@FunctionalInterface
public interface MapFunction<T, R> extends o.DefaultClock<T, R> {
}
