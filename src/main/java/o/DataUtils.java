/*
 * A function of three values as the similarity-search result merger implements it: RxJava 3's
 * Function3 under that name.
 */
package o;

@FunctionalInterface
public interface DataUtils<T1, T2, T3, R> extends io.reactivex.rxjava3.functions.Function3<T1, T2, T3, R> {
}
