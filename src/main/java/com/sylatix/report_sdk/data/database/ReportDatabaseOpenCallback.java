/*
 * Room open-helper delegate for the report database at schema version 7. It creates the
 * error_report table and Room's master table with the identity hash, and drops error_report on
 * destructive migration. It passes create, open and destructive-migration events to the database's
 * registered callbacks, and checks that the on-disk error_report table has exactly the expected
 * columns. RoomOpenHelper drives these methods. onOpen hands the opened handle to
 * ReportDatabase_Impl and starts its invalidation tracker before any open callback runs.
 */
package com.sylatix.report_sdk.data.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ReportDatabaseOpenCallback extends RoomOpenHelper.Delegate {
    public final ReportDatabase_Impl database;

    public ReportDatabaseOpenCallback(ReportDatabase_Impl reportDatabase) {
        // 7 is the schema version RoomOpenHelper compares with the stored database version to
        // decide whether a migration is needed.
        super(7);
        this.database = reportDatabase;
    }

    @Override // RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase pause) {
        pause.execSQL("CREATE TABLE IF NOT EXISTS `error_report` (`uuid` TEXT NOT NULL, `name` TEXT, `message` TEXT, `stacktrace` TEXT NOT NULL, `is_fatal` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `sdk_name` TEXT NOT NULL, `version` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        pause.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash, which must equal the first hash passed to
        // RoomOpenHelper in ReportDatabase_Impl.createOpenHelper, or Room rejects the database on
        // open.
        pause.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc56ccf78245b728b9294518fbe1fbfd')");
    }

    @Override // RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase pause) {
        pause.execSQL("DROP TABLE IF EXISTS `error_report`");
        // This getter and the create and open getters all return the same mCallbacks list, so
        // every registered callback receives all three kinds of event.
        List<RoomDatabase.Callback> callbacks = ReportDatabase_Impl.getCallbacks(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(pause);
            }
        }
    }

    @Override // RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase pause) {
        List<RoomDatabase.Callback> createCallbacks = ReportDatabase_Impl.getCreateCallbacks(this.database);
        if (createCallbacks != null) {
            for (RoomDatabase.Callback callback : createCallbacks) {
                callback.onCreate(pause);
            }
        }
    }

    @Override // RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase pause) {
        // The handle and tracker are set up before the callbacks loop, so open callbacks already
        // see an initialised database.
        ReportDatabase_Impl.setDatabase(this.database, pause);
        ReportDatabase_Impl.initInvalidationTracker(this.database, pause);
        List<RoomDatabase.Callback> openCallbacks = ReportDatabase_Impl.getOpenCallbacks(this.database);
        if (openCallbacks != null) {
            Iterator<RoomDatabase.Callback> it = openCallbacks.iterator();
            while (it.hasNext()) {
                it.next().onOpen(pause);
            }
        }
    }

    @Override // RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase pause) {
        // Generic Room step before migrating; it is not specific to error_report.
        DBUtil.dropFtsSyncTriggers(pause);
    }

    @Override // RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase pause) {
        // Column arguments are name, type, not-null, primary-key position, default value and
        // origin. Only name and message may be null, and id is primary-key column 1.
        HashMap hashMap = new HashMap(9);
        hashMap.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        hashMap.put("stacktrace", new TableInfo.Column("stacktrace", "TEXT", true, 0, null, 1));
        hashMap.put("is_fatal", new TableInfo.Column("is_fatal", "INTEGER", true, 0, null, 1));
        hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("sdk_name", new TableInfo.Column("sdk_name", "TEXT", true, 0, null, 1));
        hashMap.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Empty sets: the expected table declares no foreign keys and no indices.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo expectedTable = new TableInfo("error_report", hashMap, hashSet, hashSet2);
        TableInfo existingTable = TableInfo.read(pause, "error_report");
        if (expectedTable.equals(existingTable)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // RoomOpenHelper reports this expected-versus-found text when validation fails, naming the
        // entity class the table maps to.
        return new RoomOpenHelper.ValidationResult(false, "error_report(com.sylatix.report_sdk.data.database.entity.ErrorReportEntity).\n Expected:\n" + expectedTable + "\n Found:\n" + existingTable);
    }

    @Override // RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase pause) {
    }
}
