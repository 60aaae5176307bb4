/*
 * A provider of T (get()) under the name that some generated factories implement: the
 * javax.inject Provider.
 */
package o;

public interface ObjectProvider<T> extends Provider2<T> {
}
