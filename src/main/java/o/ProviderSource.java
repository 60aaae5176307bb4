/*
 * A provider of T (get()), as the generated factories type the dependency they are built with;
 * they keep it as a BaseProvider.
 */
package o;

public interface ProviderSource<T> extends BaseProvider<T> {
}
