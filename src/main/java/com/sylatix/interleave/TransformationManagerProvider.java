/*
 * Dagger factory that wraps the RxIT2TransformationManager from its provider in a
 * TransformationManagerAdapter.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.manager.rx_transformation.RxIT2TransformationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides a transformation manager backed by the reactive manager.
 */
public final class TransformationManagerProvider implements Factory {
    public final Provider managerProvider;

    public TransformationManagerProvider(Provider androidUtilsLight) {
        this.managerProvider = androidUtilsLight;
    }

    @Override
    public final Object get() {
        // Each get builds a new adapter around whatever manager the provider returns at that
        // moment.
        return new TransformationManagerAdapter((RxIT2TransformationManager) this.managerProvider.get());
    }
}
