/*
 * Builds the Room database for dependency injection: it takes a Context from the wrapped provider,
 * opens "debug-database.db" as a DebugDatabase and returns the built instance.
 */
package com.sylatix.debug_sdk;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import androidx.room.Room;
import javax.inject.Provider;
import o.NullChecks;

public final class DebugDatabaseProvider implements Provider {
    public final Provider contextProvider;
    public final DebugModule module;

    public DebugDatabaseProvider(DebugModule debugModule, Provider provider2) {
        this.module = debugModule;
        this.contextProvider = provider2;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        // The Context is checked first because Room needs it to locate the database file.
        if (context == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("context")), NullChecks.class.getName());
        }
        RoomDatabase.Builder builder = Room.databaseBuilder(context, DebugDatabase.class, "debug-database.db");
        // When the stored schema version has no migration path, Room drops and recreates the
        // tables, so stored debug data is lost rather than the open failing.
        builder.fallbackToDestructiveMigration();
        DebugDatabase database = (DebugDatabase) builder.build();
        if (database == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return database;
    }
}
