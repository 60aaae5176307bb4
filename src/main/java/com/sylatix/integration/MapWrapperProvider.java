package com.sylatix.integration;

import java.util.Map;

import runtime.MapSupplier;
import runtime.ProviderHandle;
import runtime.SdkProvider;

/**
 * Each get call builds a fresh ViewModelFactory from the map the supplier returns at that moment.
 */
public final class MapWrapperProvider implements SdkProvider {
    public final ProviderHandle mapSupplier;

    @Override
    public final Object get() {
        Map map = (Map) this.mapSupplier.get();
        return new ViewModelFactory(map);
    }

    public MapWrapperProvider(MapSupplier mapSupplier) {
        this.mapSupplier = mapSupplier;
    }
}
