/*
 * Dagger factory that, on each get call, takes a MetricDatabase from its provider and returns that
 * database's metricDao() as a MetricDao2; a null database or a null DAO ends in a
 * NullPointerException, so get never returns null.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.database.MetricDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;

public final class BatchDaoProvider implements Factory {
    public final SdkHolder module;
    public final Provider databaseProvider;

    public BatchDaoProvider(SdkHolder databaseModule, Provider provider) {
        this.module = databaseModule;
        this.databaseProvider = provider;
    }

    @Override
    public final Object get() {
        MetricDatabase metricDatabase = (MetricDatabase) this.databaseProvider.get();
        if (metricDatabase == null) {
            throw NullChecks.attachCaller(new NullPointerException(NullChecks.parameterMessage("database")), NullChecks.class.getName());
        }
        MetricDao2 metricDao = metricDatabase.metricDao();
        if (metricDao != null) {
            return metricDao;
        }
        // Reached only when the database yields no DAO, which a non-nullable provides method may
        // not return.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
