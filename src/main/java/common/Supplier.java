/*
 * A generated factory of T (get()) under the name the metric SDK's manager factory implements: the
 * javax.inject Provider.
 */
package common;

public interface Supplier<T> extends o.Provider2<T> {
}
