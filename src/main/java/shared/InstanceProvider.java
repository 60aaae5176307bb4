/*
 * A provider of T (get()), as the SDKs' generated factories type the dependencies they are built
 * with: the javax.inject Provider under that name.
 */
package shared;

import o.Provider2;

public interface InstanceProvider<T> extends Provider2<T> {
}
