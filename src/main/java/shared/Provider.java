/*
 * A provider of T (get()), as the debug SDK's generated dependency factories type their own
 * factories and the dependencies they hold: the javax.inject Provider under the name these files use.
 * The similarity-search factories keep it as a BaseProvider.
 */
package shared;

public interface Provider<T> extends o.ProviderHandle<T>, BaseProvider<T> {
}
