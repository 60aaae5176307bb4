/*
 * Room open-helper delegate for IT2Database_Impl that defines a single `permutations` table keyed
 * by config_id. Room calls it to create or drop tables and to check the on-disk layout against the
 * expected columns. On create, open and destructive migration it forwards the event to the
 * database's registered RoomDatabase.Callback list, which it reaches through static accessors on
 * IT2Database_Impl. On open it installs the SQLite handle and starts invalidation tracking before
 * any user callback runs.
 */
package com.sylatix.it2.data.database;

import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseCallback extends RoomOpenHelper.Delegate {
    public final IT2Database_Impl database;

    public DatabaseCallback(IT2Database_Impl iT2DatabaseImpl) {
        // Schema version 6, which Room compares with the version stored in the file to decide
        // whether migration runs.
        super(6);
        this.database = iT2DatabaseImpl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportDb) {
        // Arrays and the key are stored as TEXT. Making config_id the primary key allows at most
        // one row per config id.
        supportDb.execSQL("CREATE TABLE IF NOT EXISTS `permutations` (`permute_in` TEXT NOT NULL, `permute_out` TEXT NOT NULL, `key` TEXT NOT NULL, `vendor` TEXT NOT NULL, `modality_name` TEXT NOT NULL, `version` INTEGER NOT NULL, `config_id` TEXT NOT NULL, PRIMARY KEY(`config_id`))");
        supportDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash in row 42 must equal the first hash passed to RoomOpenHelper in
        // IT2Database_Impl.createOpenHelper, or Room rejects the file.
        supportDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5944bc86c357e3941f25f145f8077672')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportDb) {
        supportDb.execSQL("DROP TABLE IF EXISTS `permutations`");
        // A null callback list is skipped. Otherwise each callback learns about the destructive
        // drop after the table is gone.
        List list = IT2Database_Impl.getDropCallbacks(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                RoomDatabase.Callback callback = (RoomDatabase.Callback) it.next();
                callback.onDestructiveMigration(supportDb);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportDb) {
        List list = IT2Database_Impl.getCreateCallbacks(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                RoomDatabase.Callback callback = (RoomDatabase.Callback) it.next();
                callback.onCreate(supportDb);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportDb) {
        // Installing the handle and invalidation tracker first means callbacks that run queries in
        // onOpen see a usable database.
        IT2Database_Impl.setDatabase(this.database, supportDb);
        IT2Database_Impl.initInvalidationTracker(this.database, supportDb);
        List list = IT2Database_Impl.getOpenCallbacks(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(supportDb);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportDb) {
        // Removes Room's full-text-search sync triggers before a migration changes tables.
        DBUtil.dropFtsSyncTriggers(supportDb);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportDb) {
        // Every column is NOT NULL with no default. Only config_id has primary-key position 1, and
        // all others have 0.
        HashMap hashMap = new HashMap(7);
        hashMap.put("permute_in", new TableInfo.Column("permute_in", "TEXT", true, 0, null, 1));
        hashMap.put("permute_out", new TableInfo.Column("permute_out", "TEXT", true, 0, null, 1));
        hashMap.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        hashMap.put("vendor", new TableInfo.Column("vendor", "TEXT", true, 0, null, 1));
        hashMap.put("modality_name", new TableInfo.Column("modality_name", "TEXT", true, 0, null, 1));
        hashMap.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        hashMap.put("config_id", new TableInfo.Column("config_id", "TEXT", true, 1, null, 1));
        TableInfo tableInfo = new TableInfo("permutations", hashMap, new HashSet(0), new HashSet(0));
        TableInfo read = TableInfo.read(supportDb, "permutations");
        // On a mismatch, the result carries the expected and found layouts so the failure message
        // shows the difference.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, "permutations(com.sylatix.it2.data.database.entity.PermutationEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportDb) {}
}
