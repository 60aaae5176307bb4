/*
 * A Mapper that can also say, through accepts, whether it handles a given input.
 */
package app;

public interface ConditionalMapper<P, R> extends Mapper<P, R> {
    boolean accepts(P p);
}
