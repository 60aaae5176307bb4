/*
 * Dagger factory that supplies the PermutationDao by taking the IT2Database from its provider and
 * returning that database's getDao result.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.database.IT2Database;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;

public final class DatabaseProvider implements Factory {
    public final DatabaseKeys databaseModule;
    public final Provider databaseProvider;

    public DatabaseProvider(DatabaseKeys module, Provider provider) {
        this.databaseModule = module;
        this.databaseProvider = provider;
    }

    @Override
    public final Object get() {
        IT2Database database = (IT2Database) this.databaseProvider.get();
        // A null database throws a NullPointerException naming the database parameter. A null DAO
        // throws one stating that a non-@Nullable @Provides method cannot return null, so get
        // never returns null.
        if (database != null) {
            PermutationDao daoAccess = database.getDao();
            if (daoAccess != null) {
                return daoAccess;
            }
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("database"));
        throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
    }
}
