/*
 * Dagger factory that, on each get call, takes a MetricDatabase from its provider and returns that
 * database's batchDao() as a BaseDao; a null database or a null DAO ends in a
 * NullPointerException, so get never returns null.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.database.MetricDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;

public final class MetricDaoProvider implements Factory {
    public final SdkHolder module;
    public final Provider databaseProvider;

    public MetricDaoProvider(SdkHolder databaseModule, Provider provider) {
        this.module = databaseModule;
        this.databaseProvider = provider;
    }

    @Override
    public final Object get() {
        MetricDatabase metricDatabase = (MetricDatabase) this.databaseProvider.get();
        if (metricDatabase == null) {
            throw NullChecks.attachCaller(new NullPointerException(NullChecks.parameterMessage("database")), NullChecks.class.getName());
        }
        BaseDao batchDao = metricDatabase.batchDao();
        if (batchDao != null) {
            return batchDao;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
