/*
 * A provider of T (get()), as the generated dependency factories hold their dependencies: the
 * javax.inject Provider under the name its callers use.
 */
package o;

public interface Provider2<T> extends javax.inject.Provider<T> {
}
