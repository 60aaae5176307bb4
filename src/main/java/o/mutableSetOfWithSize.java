/*
 * A function of two values, as the SDKs' zip steps take it: RxJava 3's BiFunction under the name
 * they implement.
 */
package o;

import io.reactivex.rxjava3.functions.BiFunction;

@FunctionalInterface
public interface mutableSetOfWithSize<T1, T2, R> extends BiFunction<T1, T2, R> {
}
