package o;

/**
 * Produces a transformed element from a Substitutor.
 */
public interface ValueTransformer<T extends SubstitutableElement> {
    T transform(Substitutor substitutor);
}
