/*
 * Dagger's DoubleCheck.provider (ask the delegate once, then return that value) under the name the
 * SDKs' object graphs call.
 */
package shared;

import o.registerDeadlineEvent;

public final class ScopedProviders {
    private ScopedProviders() {
    }

    public static <T> registerDeadlineEvent<T> of(javax.inject.Provider<T> delegate) {
        return registerDeadlineEvent.RemoteActionCompatParcelizer(delegate);
    }
}
