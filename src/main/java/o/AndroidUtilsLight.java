package o;

/**
 * Adds no members to ProviderHandle; it exists only as a distinct type.
 */
public interface AndroidUtilsLight<T> extends ProviderHandle<T>, zzau<T> {
}
