/*
 * A function from T to R as some of the similarity-search stages and hooks are typed: RxJava 3's
 * Function (through DefaultClock) under that name.
 */
package o;

@FunctionalInterface
public interface Mapper<T, R> extends DefaultClock<T, R> {
}
