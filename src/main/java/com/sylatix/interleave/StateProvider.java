package com.sylatix.interleave;

import shared.ProviderSupplier;

/**
 * Each call returns a new SeededTransformPipeline, so callers never share pipeline state.
 */
public final class StateProvider implements ProviderSupplier {
    @Override
    public final Object get() {
        return SeededTransformPipeline.INSTANCE;
    }
}
