/*
 * Two-argument function whose apply may throw any checked Exception.
 */
package app;

@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {

    R apply(T1 t1 , T2 t2) throws Exception;

}
