/*
 * Dagger's DoubleCheck.provider under the name the IT2 graph calls: wrap asks its delegate once
 * and then returns that same value.
 */
package lib;

public final class CachingProviders {
    private CachingProviders() {
    }

    public static <T> BoundProvider<T> wrap(javax.inject.Provider<T> delegate) {
        return BoundProvider.cached(delegate);
    }
}
