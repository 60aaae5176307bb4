/*
 * A function of two values (apply) as the SDKs' zip combiners and retry deciders are typed:
 * RxJava 3's BiFunction under that name.
 */
package o;

import io.reactivex.rxjava3.functions.BiFunction;

@FunctionalInterface
public interface mutableSetOfWithSize<T1, T2, R> extends BiFunction<T1, T2, R> {
}
