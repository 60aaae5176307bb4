/*
 * A provider of T, as callers in this package name it: the same as o.ProviderHandle.
 */
package common;

public interface ProviderHandle<T> extends o.ProviderHandle<T> {
}
