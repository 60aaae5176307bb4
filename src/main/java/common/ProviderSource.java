/*
 * A provider of T (get()), as the similarity-search SearchFactory takes its dependencies: the
 * javax.inject Provider under that name.
 */
package common;



public interface ProviderSource<T> extends common.ProviderHandle<T> {
}
