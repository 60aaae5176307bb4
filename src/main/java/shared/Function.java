/*
 * A function from T to R as some of the similarity-search stages and hooks are typed: RxJava 3's
 * Function (through Function) under that name.
 */
package shared;

@FunctionalInterface
public interface Function<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
