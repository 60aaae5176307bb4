/*
 * A provider of T, as callers in this package name it: the same as o.ProviderHandle.
 */
package shared;

public interface ProviderHandle<T> extends o.ProviderHandle<T> {
}
