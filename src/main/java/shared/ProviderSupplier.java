/*
 * A generated factory of T (get()) under the name some of the SDKs' factories implement: the
 * javax.inject Provider.
 */
package shared;

import o.Provider2;

public interface ProviderSupplier<T> extends Provider2<T> {
}
