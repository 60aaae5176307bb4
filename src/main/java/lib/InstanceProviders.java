/*
 * Dagger's InstanceFactory.create under the name the IT2 graph calls: a provider of one given,
 * non-null instance.
 */
package lib;

public final class InstanceProviders {
    private InstanceProviders() {
    }

    public static <T> BoundProvider<T> of(T instance) {
        return BoundProvider.ofInstance(instance);
    }
}
