/*
 * A provider of T (get()), as the similarity-search SearchFactory takes its dependencies: the
 * javax.inject Provider under that name.
 */
package common;

import o.Provider2;

public interface ProviderSource<T> extends Provider2<T> {
}
