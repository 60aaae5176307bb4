package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import common.DependencyProvider;
import o.NullChecks;
import o.Provider2;
import common.ProviderFactory;

/**
 * Supplies the ChallengeDao obtained from DebugDatabase.tokenDao().
 */
public final class DatabaseProvider implements ProviderFactory {
    public final Provider2 databaseSource;
    public final DebugModule module;

    public DatabaseProvider(DebugModule module, DependencyProvider databaseSource) {
        this.module = module;
        this.databaseSource = databaseSource;
    }

    @Override // common.ProviderFactory
    public final Object get() {
        DebugDatabase debugDatabase = (DebugDatabase) this.databaseSource.get();
        // A null from either step throws here, so a null ChallengeDao never enters the dependency
        // graph.
        if (debugDatabase == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("database")), NullChecks.class.getName());
        }
        ChallengeDao challengeDao = debugDatabase.tokenDao();
        if (challengeDao == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return challengeDao;
    }
}
