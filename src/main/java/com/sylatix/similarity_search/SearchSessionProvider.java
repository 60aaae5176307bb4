/*
 * Creates a new LocalIndexOperations every time get is called.
 */
package com.sylatix.similarity_search;

import javax.inject.Provider;

public final class SearchSessionProvider implements Provider {
    @Override
    public final Object get() {
        return new LocalIndexOperations();
    }
}
