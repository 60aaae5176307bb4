/*
 * A function of two values as the similarity-search list combiner implements it: RxJava 3's
 * BiFunction under that name.
 */
package o;

@FunctionalInterface
public interface mutableSetOfWithSize<T1, T2, R> extends io.reactivex.rxjava3.functions.BiFunction<T1, T2, R> {
}
