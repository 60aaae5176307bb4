package com.sylatix.similarity_search;

import o.AndroidUtilsLight;
import o.WakeLockTracker;

/**
 * Each get() resolves the repository from the factory again and wraps it in a new
 * DeduplicationConfigDecoder. Instances are never reused.
 */
public final class DeduplicationProvider implements WakeLockTracker {
    public final AndroidUtilsLight factory;

    public DeduplicationProvider(AndroidUtilsLight androidUtilsLight) {
        this.factory = androidUtilsLight;
    }

    @Override
    public final Object get() {
        IndexRepository remoteIndexRepository = (IndexRepository) this.factory.get();
        return new DeduplicationConfigDecoder(remoteIndexRepository);
    }
}
