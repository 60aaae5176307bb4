package com.sylatix.interleave;

import shared.InstanceProvider;
import o.Provider2;
import shared.ProviderSupplier;

/**
 * Each get() wraps the DAO in a new PermutationInserter. databaseProvider must yield a
 * PermutationDao or the cast fails.
 */
public final class DatabaseSessionProvider implements ProviderSupplier {
    public final Provider2 databaseProvider;

    public DatabaseSessionProvider(InstanceProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        PermutationDao permutationDao = (PermutationDao) this.databaseProvider.get();
        return new PermutationInserter(permutationDao);
    }
}
