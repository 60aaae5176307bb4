/*
 * Dagger factory that builds the Room database IT2Database. get() pulls a Context and a
 * SupportFactory from its two providers, throws NullPointerException if either is null, then
 * builds the file it2-database.db with that factory as the open helper. Each get() call builds a
 * new database instance.
 */
package com.sylatix.interleave;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sylatix.it2.data.database.IT2Database;

import net.sqlcipher.database.SupportFactory;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;

public final class IT2DatabaseProvider implements Factory {
    public final Provider contextProvider;
    public final DatabaseKeys module;
    public final Provider supportFactoryProvider;

    public IT2DatabaseProvider(DatabaseKeys databaseKeys, Provider contextProvider, Provider supportFactoryProvider) {
        this.module = databaseKeys;
        this.contextProvider = contextProvider;
        this.supportFactoryProvider = supportFactoryProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        SupportFactory supportFactory = (SupportFactory) this.supportFactoryProvider.get();
        if (context == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("context")), NullChecks.class.getName());
        }
        if (supportFactory == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("factory")), NullChecks.class.getName());
        }
        RoomDatabase.Builder builder = Room.databaseBuilder(context, IT2Database.class, "it2-database.db");
        // If the stored schema version has no migration path, Room drops and recreates the tables
        // instead of failing, so existing rows are lost.
        builder.fallbackToDestructiveMigration();
        // the database is opened through the SQLCipher factory
        builder.openHelperFactory(supportFactory);
        IT2Database database = (IT2Database) builder.build();
        // Keeps the provider contract that this factory never returns null.
        if (database == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return database;
    }
}
