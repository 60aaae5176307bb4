package com.sylatix.similarity_search;

import o.ObjectProvider;

public final class SearchSessionProvider implements ObjectProvider {
    @Override
    public final Object get() {
        // Each get() returns a new LocalIndexOperations; nothing is cached.
        return new LocalIndexOperations();
    }
}
