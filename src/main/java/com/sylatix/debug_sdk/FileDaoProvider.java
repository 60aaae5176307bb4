/*
 * Injection provider that, on each get, takes the DebugDatabase from the dependency provider and
 * returns its eventLogDao. A null database and a null DAO both throw NullPointerException.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import javax.inject.Provider;
import o.NullChecks;

public final class FileDaoProvider implements Provider {
    public final DebugModule databaseModule;
    public final Provider databaseProvider;

    public FileDaoProvider(DebugModule debugModule, Provider dependencyProvider) {
        this.databaseModule = debugModule;
        this.databaseProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        DebugDatabase debugDatabase = (DebugDatabase) this.databaseProvider.get();
        if (debugDatabase == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("database")), NullChecks.class.getName());
        }
        DebugSdkBase dao = debugDatabase.eventLogDao();
        if (dao == null) {
            // A provider method may not return null, so a missing DAO fails here rather than later
            // at the injection site.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return (DebugSdkBase) dao;
    }
}
