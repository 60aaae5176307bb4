/*
 * A function from T to R as some of the similarity-search stages and hooks are typed: RxJava 3's
 * Function (through Function) under that name.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

@FunctionalInterface
public interface Mapper<T, R> extends Function<T, R> {
}
