/*
 * A function of two values as the similarity-search pairing stages implement it: RxJava 3's
 * BiFunction under that name.
 */
package o;

import io.reactivex.rxjava3.functions.BiFunction;

@FunctionalInterface
public interface BiMapper<T1, T2, R> extends BiFunction<T1, T2, R> {
}
