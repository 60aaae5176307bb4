/*
 * A provider of T (get()), as the report SDK's generated factories type the fields that hold their
 * dependencies: the javax.inject Provider under the name those fields use.
 */
package o;

public interface BaseProvider<T> extends Provider2<T> {
}
