/*
 * A provider of T as the generated dependency factories type it: Dagger's internal Provider under
 * the name its callers use. Every ProviderHandle is also a Provider2.
 */
package o;

public interface ProviderHandle<T> extends Provider2<T>, dagger.internal.Provider<T> {
}
