/*
 * A function from T to R as some of the SDKs' mapping stages and assembly hooks are typed: RxJava
 * 3's Function (through Function) under that name.
 */
package internal;

import io.reactivex.rxjava3.functions.Function;

@FunctionalInterface
public interface ValueMapper<T, R> extends Function<T, R> {
}
