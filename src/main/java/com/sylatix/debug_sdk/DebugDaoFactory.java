/*
 * Dagger factory producing a DebugBase DAO: get pulls the DebugDatabase from the injected provider
 * and returns the result of its cameraSpecsDao call.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;

public final class DebugDaoFactory implements Factory {
    public final DebugModule module;
    public final Provider databaseProvider;

    public DebugDaoFactory(DebugModule module, Provider databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        DebugDatabase debugDatabase = (DebugDatabase) this.databaseProvider.get();
        if (debugDatabase != null) {
            DebugBase cameraSpecsDao = debugDatabase.cameraSpecsDao();
            if (cameraSpecsDao != null) {
                return cameraSpecsDao;
            }
            // Dagger expects a non-null result from a provides method, so a null DAO fails here
            // instead of being injected.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // A null database from the provider is reported as a null "database" argument.
        throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("database")), NullChecks.class.getName());
    }
}
