/*
 * A single-value assembly hook (RxJava 3's Function from source to source) under the name the
 * interleave transformation manager types it with.
 */
package o;

@FunctionalInterface
public interface AssemblyHook<T, R> extends DefaultClock<T, R> {
}
