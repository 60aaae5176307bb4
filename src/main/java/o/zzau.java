/*
 * A provider of T (get()), as the generated dependency factories type the fields that hold their
 * dependencies: the javax.inject Provider under the name those fields use.
 */
package o;

public interface zzau<T> extends Provider2<T> {
}
