/*
 * A functional interface for a function of four arguments that returns one result, so a lambda can
 * supply it.
 */
package app;

@FunctionalInterface
public interface Function4<T1, T2, T3, T4, R> {
    R apply(T1 t1, T2 t2, T3 t3, T4 t4);
}
