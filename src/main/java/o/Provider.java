/*
 * A generated factory of T (get()), under the name the SDKs' factories implement; each is also
 * the BaseProvider that the factory built on it keeps.
 */
package o;

public interface Provider<T> extends BaseProvider<T> {
}
