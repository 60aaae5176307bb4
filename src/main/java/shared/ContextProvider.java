/*
 * A provider of T (get()), as some of the SDKs' generated factories take their dependencies (the
 * application context first of all): the javax.inject Provider under that name.
 */
package shared;

public interface ContextProvider<T> extends ProviderHandle<T> {
}
