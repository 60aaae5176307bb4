/*
 * A function from T to R as some of the SDKs' mappers and hooks are typed: RxJava 3's Function
 * (through DefaultClock) under that name.
 */
package o;

@FunctionalInterface
public interface MapFunction<T, R> extends AssemblyHook<T, R> {
}
