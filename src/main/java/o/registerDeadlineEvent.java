/*
 * A provider that asks its delegate once and then returns that same value: Dagger's DoubleCheck
 * under the name the SDKs' object graphs call. The provider it returns can stand wherever the
 * graphs take a provider.
 */
package o;

import dagger.internal.DoubleCheck;

public final class registerDeadlineEvent<T> implements AndroidUtilsLight<T>, Provider<T>, ProviderSource<T>, common.InstanceProvider<T> {
    private final dagger.internal.Provider<T> cached;

    private registerDeadlineEvent(javax.inject.Provider<T> delegate) {
        this.cached = DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(delegate));
    }

    /** Dagger's DoubleCheck.provider: the delegate is asked at most once. */
    public static <T> registerDeadlineEvent<T> RemoteActionCompatParcelizer(javax.inject.Provider<T> delegate) {
        if (delegate instanceof registerDeadlineEvent) {
            return (registerDeadlineEvent<T>) delegate;
        }
        return new registerDeadlineEvent<>(delegate);
    }

    @Override
    public T get() {
        return cached.get();
    }
}
