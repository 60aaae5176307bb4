/*
 * Dagger factory that builds a new ViewModelFactory from the map its supplier returns, once per
 * get() call. A non-Map value fails the cast.
 */
package com.sylatix.integration;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapWrapperProvider implements Factory {
    public final Provider mapSupplier;

    @Override
    public final Object get() {
        Map map = (Map) this.mapSupplier.get();
        return new ViewModelFactory(map);
    }

    public MapWrapperProvider(Provider mapSupplier) {
        this.mapSupplier = mapSupplier;
    }
}
