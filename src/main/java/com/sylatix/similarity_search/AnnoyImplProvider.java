/*
 * Supplies a new AnnoyImpl on every get call, returned as a plain Object to the injection
 * framework.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.search.annoy.AnnoyImpl;

import javax.inject.Provider;

public final class AnnoyImplProvider implements Provider {
    @Override
    public final Object get() {
        return new AnnoyImpl();
    }
}
