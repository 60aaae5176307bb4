package o;

/**
 * Adds no members to ProviderHandle; it exists only as a distinct type.
 */
public interface AndroidUtilsLight<T> extends ProviderHandle<T>, zzau<T>, common.DependencyProvider<T>, common.ValueProvider<T>,
        shared.InstanceFactory<T>, shared.DependencyProvider<T>, shared.InstanceProvider<T>, support.ProviderSource<T>, lib.ProviderSource<T>,
        ProviderSource<T>, runtime.ProviderSource<T> {
}
