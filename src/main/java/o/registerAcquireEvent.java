/*
 * A factory that always returns one given instance: Dagger's InstanceFactory under the name the
 * SDKs' object graphs call. The factory it returns can stand wherever the graphs take a provider.
 */
package o;

import dagger.internal.InstanceFactory;

public final class registerAcquireEvent<T> implements WakeLockTracker<T>, AndroidUtilsLight<T>, Provider<T>, ProviderSource<T>, common.InstanceProvider<T> {
    private final dagger.internal.Factory<T> factory;

    private registerAcquireEvent(T instance) {
        this.factory = InstanceFactory.create(instance);
    }

    /** Dagger's InstanceFactory.create: the instance must not be null. */
    public static <T> registerAcquireEvent<T> RemoteActionCompatParcelizer(T instance) {
        return new registerAcquireEvent<>(instance);
    }

    @Override
    public T get() {
        return factory.get();
    }
}
