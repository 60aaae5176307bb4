/*
 * Dagger factory whose get() takes a SessionRepository from daoSource and wraps it in a new
 * UpdateSessionStatusUseCase on every call.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DaoProvider implements Factory {
    public final Provider daoSource;


    public DaoProvider(Provider daoSource) {
        this.daoSource = daoSource;
    }

    @Override
    public Object get() {
        SessionRepository repo = (SessionRepository) daoSource.get();
        return new UpdateSessionStatusUseCase(repo);
    }
}
