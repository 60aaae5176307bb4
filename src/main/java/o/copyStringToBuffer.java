/*
 * A function of four values as the similarity-search sorted merge implements it: RxJava 3's
 * Function4 under that name.
 */
package o;

@FunctionalInterface
public interface copyStringToBuffer<T1, T2, T3, T4, R> extends io.reactivex.rxjava3.functions.Function4<T1, T2, T3, T4, R> {
}
