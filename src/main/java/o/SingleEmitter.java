/*
 * Producer side of a single-value result: onSuccess delivers a value, and tryOnError returns a
 * boolean.
 */
package o;

public interface SingleEmitter<T>
{
    void onSuccess(final T p0);
    
    boolean tryOnError(final Throwable p0);
}
