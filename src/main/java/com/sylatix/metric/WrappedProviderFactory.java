/*
 * Dagger factory that takes a BaseDao from provider on each get call and wraps it in a new
 * BatchDaoHolder.
 */
package com.sylatix.metric;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WrappedProviderFactory implements Factory {
    public final Provider provider;

    public WrappedProviderFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object obj = provider.get();
        return new BatchDaoHolder((BaseDao) obj);
    }
}
