/*
 * Provider whose get always returns the shared SeededTransformPipeline.INSTANCE.
 */
package com.sylatix.interleave;

import javax.inject.Provider;

public final class StateProvider implements Provider {
    @Override
    public final Object get() {
        return SeededTransformPipeline.INSTANCE;
    }
}
