/*
 * Dagger factory that supplies the FileDao by taking a DebugDatabase from its provider and
 * returning that database's imageDao().
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;

public final class DebugDaoProvider implements Factory {
    public final Provider databaseProvider;
    public final DebugModule daoModule;

    public DebugDaoProvider(DebugModule debugModule, Provider androidUtilsLight) {
        daoModule = debugModule;
        databaseProvider = androidUtilsLight;
    }

    @Override
    public final Object get() {
        // The database is fetched from the provider on every get(), so any scoping is decided by
        // that provider.
        DebugDatabase debugDatabase = (DebugDatabase) databaseProvider.get();
        if (debugDatabase == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("database")), NullChecks.class.getName());
        }
        FileDao fileDaoImageDao = debugDatabase.imageDao();
        // A null DAO is rejected because the provided value is declared non-nullable.
        if (fileDaoImageDao == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return fileDaoImageDao;
    }
}
