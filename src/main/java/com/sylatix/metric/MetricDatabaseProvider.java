/*
 * Dagger factory that builds the Room MetricDatabase stored in the file metric-database.db and
 * opened through the SQLCipher SupportFactory from its provider. Both the Context and the factory
 * are fetched before either is null-checked, and each get call builds a new database object.
 */
package com.sylatix.metric;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sylatix.metric.data.database.MetricDatabase;

import net.sqlcipher.database.SupportFactory;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;

public final class MetricDatabaseProvider implements Factory {
    public final SdkHolder module;
    public final Provider contextProvider;
    public final Provider factoryProvider;

    public MetricDatabaseProvider(SdkHolder databaseModule, Provider provider, Provider provider2) {
        this.module = databaseModule;
        this.contextProvider = provider;
        this.factoryProvider = provider2;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        SupportFactory supportFactory = (SupportFactory) this.factoryProvider.get();
        if (context == null) {
            throw NullChecks.attachCaller(new NullPointerException(NullChecks.parameterMessage("context")), NullChecks.class.getName());
        }
        if (supportFactory == null) {
            throw NullChecks.attachCaller(new NullPointerException(NullChecks.parameterMessage("factory")), NullChecks.class.getName());
        }
        RoomDatabase.Builder builder = Room.databaseBuilder(context, MetricDatabase.class, "metric-database.db");
        // All opens go through SQLCipher's SupportFactory, so the database file is read and
        // written encrypted.
        builder.openHelperFactory(supportFactory);
        // When the schema version changes and no migration is registered, Room drops and recreates
        // the tables, losing every stored row.
        builder.fallbackToDestructiveMigration();
        MetricDatabase metricDatabase = (MetricDatabase) builder.build();
        if (metricDatabase != null) {
            return metricDatabase;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
