/*
 * A function from T to R as some of the SDKs' mappers and hooks are typed: RxJava 3's Function
 * (through Function) under that name.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

@FunctionalInterface
public interface MapFunction<T, R> extends AssemblyHook<T, R> {
}
