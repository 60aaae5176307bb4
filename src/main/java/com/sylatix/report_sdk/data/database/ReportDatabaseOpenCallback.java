package com.sylatix.report_sdk.data.database;

import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import o.animate;
import o.getName;
import o.pause;
import o.valueOf;

/**
 * Schema callback for ReportDatabase_Impl: creates, drops and validates error_report.
 */
public final class ReportDatabaseOpenCallback extends animate.ReaderException {
    public final ReportDatabase_Impl database;

    public ReportDatabaseOpenCallback(ReportDatabase_Impl reportDatabase) {
        // For a Room open callback this argument is the schema version.
        super(7);
        this.database = reportDatabase;
    }

    @Override // o.animate.ReaderException
    public final void createAllTables(pause pause) {
        // The columns and NOT NULL flags here must match onValidateSchema, or validation fails on
        // open. AUTOINCREMENT keeps ids of deleted rows from being reused.
        pause.execSQL("CREATE TABLE IF NOT EXISTS `error_report` (`uuid` TEXT NOT NULL, `name` TEXT, `message` TEXT, `stacktrace` TEXT NOT NULL, `is_fatal` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `sdk_name` TEXT NOT NULL, `version` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        pause.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 with INSERT OR REPLACE keeps one identity row however often this runs.
        // The hash must equal the first one in createOpenHelper.
        pause.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc56ccf78245b728b9294518fbe1fbfd')");
    }

    @Override // o.animate.ReaderException
    public final void dropAllTables(pause pause) {
        pause.execSQL("DROP TABLE IF EXISTS `error_report`");
        List<RoomDatabase.HWType> callbacks = ReportDatabase_Impl.getCallbacks(this.database);
        if (callbacks != null) {
            for (RoomDatabase.HWType callback : callbacks) {
                RoomDatabase.HWType.ReaderException(pause);
            }
        }
    }

    @Override // o.animate.ReaderException
    public final void onCreate(pause pause) {
        List<RoomDatabase.HWType> createCallbacks = ReportDatabase_Impl.getCreateCallbacks(this.database);
        if (createCallbacks != null) {
            for (RoomDatabase.HWType callback : createCallbacks) {
                RoomDatabase.HWType.HWType(pause);
            }
        }
    }

    @Override // o.animate.ReaderException
    public final void onOpen(pause pause) {
        // The database reference and invalidation tracker are set before open callbacks run, so
        // the callbacks see a ready database.
        ReportDatabase_Impl.setDatabase(this.database, pause);
        ReportDatabase_Impl.initInvalidationTracker(this.database, pause);
        List<RoomDatabase.HWType> openCallbacks = ReportDatabase_Impl.getOpenCallbacks(this.database);
        if (openCallbacks != null) {
            Iterator<RoomDatabase.HWType> it = openCallbacks.iterator();
            while (it.hasNext()) {
                it.next().valueOf(pause);
            }
        }
    }

    @Override // o.animate.ReaderException
    public final void onPreMigrate(pause pause) {
        valueOf.valueOf(pause);
    }

    @Override // o.animate.ReaderException
    public final animate.RemoteActionCompatParcelizer onValidateSchema(pause pause) {
        // Nine expected columns, matching the capacity. The boolean mirrors NOT NULL in
        // createAllTables, and only id has a non-zero key position.
        HashMap hashMap = new HashMap(9);
        hashMap.put("uuid", new getName.HWType("uuid", "TEXT", true, 0, null, 1));
        hashMap.put("name", new getName.HWType("name", "TEXT", false, 0, null, 1));
        hashMap.put("message", new getName.HWType("message", "TEXT", false, 0, null, 1));
        hashMap.put("stacktrace", new getName.HWType("stacktrace", "TEXT", true, 0, null, 1));
        hashMap.put("is_fatal", new getName.HWType("is_fatal", "INTEGER", true, 0, null, 1));
        hashMap.put("timestamp", new getName.HWType("timestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("sdk_name", new getName.HWType("sdk_name", "TEXT", true, 0, null, 1));
        hashMap.put("version", new getName.HWType("version", "TEXT", true, 0, null, 1));
        hashMap.put("id", new getName.HWType("id", "INTEGER", true, 1, null, 1));
        // Both sets are empty, matching a table created without foreign keys or indices.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        getName expectedTable = new getName("error_report", hashMap, hashSet, hashSet2);
        getName existingTable = getName.RemoteActionCompatParcelizer(pause, "error_report");
        // A mismatch is returned, not thrown here. The message carries both the expected and found
        // table descriptions.
        if (expectedTable.equals(existingTable)) {
            return new animate.RemoteActionCompatParcelizer(true, null);
        }
        return new animate.RemoteActionCompatParcelizer(false, "error_report(com.sylatix.report_sdk.data.database.entity.ErrorReportEntity).\n Expected:\n" + expectedTable + "\n Found:\n" + existingTable);
    }

    @Override // o.animate.ReaderException
    public final void onPostMigrate(pause pause) {
    }
}
