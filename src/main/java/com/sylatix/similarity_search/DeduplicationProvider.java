package com.sylatix.similarity_search;

import o.AndroidUtilsLight;
import shared.ProviderHandle;
import o.WakeLockTracker;

/**
 * Each get() resolves the repository from the factory again and wraps it in a new
 * DeduplicationConfigDecoder. Instances are never reused.
 */
public final class DeduplicationProvider implements WakeLockTracker {
    public final ProviderHandle factory;

    public DeduplicationProvider(AndroidUtilsLight androidUtilsLight) {
        this.factory = androidUtilsLight;
    }

    @Override
    public final Object get() {
        RemoteIndexRepository remoteIndexRepository = (RemoteIndexRepository) this.factory.get();
        return new DeduplicationConfigDecoder(remoteIndexRepository);
    }
}
