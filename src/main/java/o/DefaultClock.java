/*
 * A function from T to R, as the in-tree reactive operators take it (mapper, error mapper, assembly
 * hook). It is RxJava 3's Function under the name its callers use, so any DefaultClock is also an
 * io.reactivex.rxjava3.functions.Function.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

@FunctionalInterface
public interface DefaultClock<T, R> extends Function<T, R> {
}
