/*
 * A provider of T, as callers in this package name it: the same as o.ProviderHandle.
 */
package app;

public interface ProviderHandle<T> extends o.ProviderHandle<T> {
}
