/*
 * Supplies a DAO for injection by asking another provider for the DebugDatabase and returning the
 * object its tokenDao() yields, typed here as ChallengeDao.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import javax.inject.Provider;
import o.NullChecks;

public final class DatabaseProvider implements Provider {
    public final Provider databaseSource;
    public final DebugModule module;

    public DatabaseProvider(DebugModule module, Provider databaseSource) {
        this.module = module;
        this.databaseSource = databaseSource;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The database is fetched anew from the source provider on every get(), so how many
        // databases exist depends on that provider.
        DebugDatabase debugDatabase = (DebugDatabase) this.databaseSource.get();
        if (debugDatabase == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("database")), NullChecks.class.getName());
        }
        ChallengeDao challengeDao = debugDatabase.tokenDao();
        // A null DAO is rejected so the injection graph never receives null.
        if (challengeDao == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return challengeDao;
    }
}
