/*
 * A provider of a map (get()), as the generated factories of this package type it; they keep it
 * as a ProviderHandle.
 */
package runtime;

public interface MapSupplier<T> extends ProviderHandle<T> {
}
