/*
 * A function from T to R as the SDKs' mapping stages implement it: RxJava 3's Function (through
 * Function) under that name.
 */
package lib;

import io.reactivex.rxjava3.functions.Function;

@FunctionalInterface
public interface Mapper<T, R> extends Function<T, R> {
}
