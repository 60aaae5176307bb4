package o;

/**
 * Adds no members to dagger.internal.Provider; it exists only as a distinct type.
 */
public interface AndroidUtilsLight<T> extends dagger.internal.Provider<T> {
}
