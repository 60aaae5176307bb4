/*
 * A function from T to R as some of the SDKs' mapping stages are typed: RxJava 3's Function
 * (through io.reactivex.rxjava3.functions.Function) under that name.
 */
package common;

import io.reactivex.rxjava3.functions.Function;

@FunctionalInterface
public interface ValueMapper<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
