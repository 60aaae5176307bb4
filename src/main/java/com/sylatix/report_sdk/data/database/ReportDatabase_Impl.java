/*
 * Room database implementation for the error-report store, whose only table is error_report. It
 * builds the SQLite open helper around ReportDatabaseOpenCallback with the schema's identity
 * hashes. It exposes static accessors through which that callback reaches the callback list, sets
 * the database handle and starts the invalidation tracker. It also lazily creates one shared
 * ErrorReportDaoImpl. No auto-migrations or auto-migration specs are declared.
 */
package com.sylatix.report_sdk.data.database;

import com.sylatix.report_sdk.ErrorReportDao;
import com.sylatix.report_sdk.ErrorReportDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class ReportDatabase_Impl extends ReportDatabase {
    /**
     * volatile so the unsynchronised read in getErrorReportDao sees a fully constructed DAO
     * published by another thread.
     */
    public volatile ErrorReportDaoImpl reportDao;

    public static List getCallbacks(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    public static List getCreateCallbacks(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    public static List getOpenCallbacks(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        SupportSQLiteDatabase writableDatabase;
        // Room throws here when called on the main thread, because deleting and vacuuming block.
        assertNotMainThread();
        writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `error_report`");
            setTransactionSuccessful();
        } finally {
            // Runs in finally, so the WAL checkpoint and VACUUM happen even if the delete failed.
            // VACUUM is skipped while an outer transaction is still open, because SQLite cannot
            // vacuum inside a transaction.
            endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Only error_report is observed, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{"error_report"});
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration acquire) {
        // The first hash must equal the one createAllTables writes to room_master_table; the
        // second is the legacy hash Room also accepts.
        RoomOpenHelper animate = new RoomOpenHelper(acquire, new ReportDatabaseOpenCallback(this), "fc56ccf78245b728b9294518fbe1fbfd", "2dde46f0af169694ec6ee2a2b80adef8");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(acquire.context);
        builder.name(acquire.name);
        SupportSQLiteOpenHelper.Configuration configuration = builder.callback(animate).build();
        return acquire.sqliteOpenHelperFactory.create(configuration);
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map map) {
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // ErrorReportDao is registered with no required type converters.
        hashMap.put(ErrorReportDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.sylatix.report_sdk.data.database.ReportDatabase
    public final ErrorReportDao getErrorReportDao() {
        ErrorReportDaoImpl errorReportDaoImpl;
        // Double-checked locking: the fast path skips the lock once the DAO exists. The re-check
        // inside the lock makes concurrent first callers all get the same instance.
        if (this.reportDao != null) {
            return this.reportDao;
        }
        synchronized (this) {
            if (this.reportDao == null) {
                this.reportDao = new ErrorReportDaoImpl(this);
            }
            errorReportDaoImpl = this.reportDao;
        }
        return errorReportDaoImpl;
    }

    /**
     * Called from ReportDatabaseOpenCallback.onOpen to store the opened handle.
     */
    public static void setDatabase(ReportDatabase_Impl reportDatabase_Impl, SupportSQLiteDatabase pause) {
        reportDatabase_Impl.mDatabase = pause;
    }

    public static void initInvalidationTracker(ReportDatabase_Impl reportDatabase_Impl, SupportSQLiteDatabase pause) {
        reportDatabase_Impl.internalInitInvalidationTracker(pause);
    }
}
