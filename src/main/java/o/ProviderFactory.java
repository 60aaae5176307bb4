/*
 * A provider of T (get()) as the similarity-search graph hands its factories on: cached wraps a
 * factory in Dagger's DoubleCheck, so the factory is asked once and its value kept.
 */
package o;

import dagger.internal.DoubleCheck;
import dagger.internal.Providers;

public interface ProviderFactory<T> extends AndroidUtilsLight<T>, WakeLockTracker<T>, Provider<T>, shared.Provider<T>,
        common.ProviderSource<T> {

    /** DoubleCheck.provider: the delegate is asked at most once. */
    @SuppressWarnings("unchecked")
    static <T> ProviderFactory<T> cached(javax.inject.Provider<T> delegate) {
        if (delegate instanceof ProviderFactory && delegate instanceof CachedProviderFactory) {
            return (ProviderFactory<T>) delegate;
        }
        return new CachedProviderFactory<>(DoubleCheck.provider(Providers.asDaggerProvider(delegate)));
    }

    final class CachedProviderFactory<T> implements ProviderFactory<T> {
        private final dagger.internal.Provider<T> cached;

        CachedProviderFactory(dagger.internal.Provider<T> cached) {
            this.cached = cached;
        }

        @Override
        public T get() {
            return cached.get();
        }
    }
}
