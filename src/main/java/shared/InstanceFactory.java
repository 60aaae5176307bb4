/*
 * A provider of T (get()), as the debug SDK's generated dependency factories type their own
 * factories and the dependencies they hold: the javax.inject Provider under the name these files use.
 */
package shared;

public interface InstanceFactory<T> extends o.ProviderHandle<T> {
}
