/*
 * A provider that the IT2 graph builds its factories on: either one given instance (Dagger's
 * InstanceFactory) or a delegate asked once whose value is then kept (Dagger's DoubleCheck). It
 * stands under every provider name the graph's factories take.
 */
package lib;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Providers;
import o.AndroidUtilsLight;
import o.WakeLockTracker;

public final class BoundProvider<T> implements AndroidUtilsLight<T>, WakeLockTracker<T>, ValueProvider<T>,
        shared.InstanceProvider<T>, ProvisionFactory<T>, o.Provider<T>, shared.Provider<T>, runtime.SdkProvider<T>, runtime.MapSupplier<T> {
    private final dagger.internal.Provider<T> delegate;

    private BoundProvider(dagger.internal.Provider<T> delegate) {
        this.delegate = delegate;
    }

    /** InstanceFactory.create: the instance must not be null. */
    static <T> BoundProvider<T> ofInstance(T instance) {
        return new BoundProvider<>(InstanceFactory.create(instance));
    }

    /** DoubleCheck.provider: the delegate is asked at most once. */
    @SuppressWarnings("unchecked")
    static <T> BoundProvider<T> cached(javax.inject.Provider<T> delegate) {
        if (delegate instanceof BoundProvider) {
            return (BoundProvider<T>) delegate;
        }
        return new BoundProvider<>(DoubleCheck.provider(Providers.asDaggerProvider(delegate)));
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
