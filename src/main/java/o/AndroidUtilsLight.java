package o;

import javax.inject.Provider;

/**
 * Adds no members to Provider; it exists only as a distinct type.
 */
public interface AndroidUtilsLight<T> extends Provider<T> {
}
