/*
 * A provider of T (get()), as some of the similarity-search factories type the dependencies they
 * keep: the javax.inject Provider under that name.
 */
package shared;

import o.Provider2;

public interface BaseProvider<T> extends Provider2<T> {
}
