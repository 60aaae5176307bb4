package com.sylatix.similarity_search;

import com.sylatix.similarity_search.search.annoy.AnnoyImpl;

import o.Supplier;

public final class AnnoyImplProvider implements Supplier {
    @Override
    public final Object get() {
        return new AnnoyImpl();
    }
}
