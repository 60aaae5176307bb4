/*
 * A generated factory of T (get()) under the name some of the similarity-search factories
 * implement: the javax.inject Provider.
 */
package o;

public interface Supplier<T> extends Provider2<T> {
}
