/*
 * Dagger factory that, on every get(), fetches an IndexRepository from the injected provider and
 * wraps it in a new DeduplicationConfigDecoder.
 */
package com.sylatix.similarity_search;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeduplicationProvider implements Factory {
    public final Provider factory;

    public DeduplicationProvider(Provider androidUtilsLight) {
        this.factory = androidUtilsLight;
    }

    @Override
    public final Object get() {
        IndexRepository remoteIndexRepository = (IndexRepository) this.factory.get();
        return new DeduplicationConfigDecoder(remoteIndexRepository);
    }
}
