/*
 * Provider that, on every get, obtains the debug database from another provider and returns that
 * database's session DAO.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import o.NullChecks;
import javax.inject.Provider;

public final class SessionDaoProvider implements Provider {
    public final DebugModule module;
    public final Provider databaseProvider;

    public SessionDaoProvider(DebugModule module, Provider databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The database is requested anew on each call, so whether instances are shared depends on
        // the supplied provider.
        DebugDatabase database = (DebugDatabase) this.databaseProvider.get();
        if (database == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("database")), NullChecks.class.getName());
        }
        BaseDebugComponent provideSessionDao = database.sessionDao();
        // A null DAO is rejected with a NullPointerException, so callers of get never receive
        // null.
        if (provideSessionDao == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provideSessionDao;
    }
}
