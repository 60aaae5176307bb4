/*
 * Provider that builds the Room ReportDatabase stored in the file report-database.db from the
 * injected Context, creating a new database object on each get call.
 */
package com.sylatix.report_sdk;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sylatix.report_sdk.data.database.ReportDatabase;

import javax.inject.Provider;
import o.NullChecks;

public final class ReportDatabaseProvider implements Provider
{
    public final ReportSdkPlaceholder databaseModule;
    public final Provider contextProvider;
    
    public ReportDatabaseProvider(final ReportSdkPlaceholder databaseModule, final Provider contextProvider) {
        this.databaseModule = databaseModule;
        this.contextProvider = contextProvider;
    }
    
    public Object get() {
        final Context context = (Context)this.contextProvider.get();
        if (context == null) {
            throw NullChecks.throwNpe(new NullPointerException(NullChecks.nullMessage("context")), NullChecks.class.getName());
        }
        final RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(context, ReportDatabase.class, "report-database.db");
        // Main-thread queries are permitted, so Room does not throw when a DAO call runs on the UI
        // thread.
        databaseBuilder.allowMainThreadQueries();
        // A schema version change with no matching migration drops and recreates the tables, which
        // discards stored reports.
        databaseBuilder.fallbackToDestructiveMigration();
        final ReportDatabase reportDatabase = (ReportDatabase)databaseBuilder.build();
        if (reportDatabase == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reportDatabase;
    }
}
