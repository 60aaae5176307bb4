/*
 * A provider of T (get()), as the generated factories of this package type the dependency they
 * are built with; they keep it as a ProviderHandle. The same as o.ProviderSource.
 */
package runtime;

public interface ProviderSource<T> extends ProviderHandle<T>, o.ProviderSource<T> {
}
