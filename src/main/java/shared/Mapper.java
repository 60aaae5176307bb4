/*
 * A function from T to R as some of the SDKs' mapping stages implement it: RxJava 3's Function
 * (through io.reactivex.rxjava3.functions.Function) under that name.
 */
package shared;

@FunctionalInterface
public interface Mapper<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
