/*
 * A provider of T (get()), as the similarity-search repository factory keeps its dependency: the
 * javax.inject Provider under that name.
 */
package o;

public interface ProviderSupplier<T> extends Provider2<T> {
}
