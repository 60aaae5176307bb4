/*
 * Declares merging a result value into an input, which yields the input type.
 */
package common;

public interface Combiner<TInput, TResult> {

    TInput combine(TInput input, TResult result);
}
