/*
 * A provider of T (get()), as the IT2 database and metric factories take their dependencies in
 * their constructors; it is the ValueSource they keep.
 */
package lib;

public interface ValueProvider<T> extends ValueSource<T> {
}
