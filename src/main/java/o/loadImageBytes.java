/*
 * A test on a value (test) as some of the SDKs' stream filters are typed: RxJava 3's Predicate
 * under that name.
 */
package o;

import io.reactivex.rxjava3.functions.Predicate;

@FunctionalInterface
public interface loadImageBytes<T> extends Predicate<T> {
}
