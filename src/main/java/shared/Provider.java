/*
 * A provider of T (get()), as some of the similarity-search factories take their dependencies;
 * each is also the BaseProvider the factory keeps.
 */
package shared;

public interface Provider<T> extends BaseProvider<T> {
}
