/*
 * A provider of T (get()), as the metric SDK's generated factories type the dependency they are
 * built with: the javax.inject Provider under the name they use.
 */
package common;

public interface InstanceProvider<T> extends o.Provider2<T> {
}
