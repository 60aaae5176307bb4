/*
 * A function of three values (apply) as the SDKs' zip combiners are typed: RxJava 3's Function3
 * under that name.
 */
package o;

import io.reactivex.rxjava3.functions.Function3;

@FunctionalInterface
public interface TriFunction<T1, T2, T3, R> extends Function3<T1, T2, T3, R> {
}
