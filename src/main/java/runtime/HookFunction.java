/*
 * A function from T to R (mapper, assembly hook) under the name the integration package uses: the
 * same as o.DefaultClock, RxJava 3's Function.
 */
package runtime;

@FunctionalInterface
public interface HookFunction<T, R> extends o.DefaultClock<T, R> {
}
