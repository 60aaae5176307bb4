/*
 * Provider that, on every get, pulls a PermutationDao from the wrapped provider and wraps it in a
 * new PermutationInserter.
 */
package com.sylatix.interleave;

import javax.inject.Provider;

public final class DatabaseSessionProvider implements Provider {
    public final Provider databaseProvider;

    public DatabaseSessionProvider(Provider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        // Throws ClassCastException if the wrapped provider yields anything other than a
        // PermutationDao.
        PermutationDao permutationDao = (PermutationDao) this.databaseProvider.get();
        return new PermutationInserter(permutationDao);
    }
}
