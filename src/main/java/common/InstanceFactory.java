/*
 * A generated factory of T (get()) under the name some of the similarity-search factories
 * implement: the javax.inject Provider.
 */
package common;

import o.Provider2;

public interface InstanceFactory<T> extends Provider2<T> {
}
