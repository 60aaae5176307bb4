/*
 * A single-value assembly hook (RxJava 3's Function from source to source) under the name the
 * interleave transformation manager types it with.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

@FunctionalInterface
public interface AssemblyHook<T, R> extends Function<T, R> {
}
