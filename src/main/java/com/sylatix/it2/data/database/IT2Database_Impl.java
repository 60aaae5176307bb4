/*
 * Room database implementation for the permutations store. It wires DatabaseCallback into a
 * RoomOpenHelper, tracks invalidation on the single permutations table, declares no
 * auto-migrations, and lazily creates one DaoHolder to serve as the PermutationDao. Its static
 * accessors let DatabaseCallback reach protected RoomDatabase state. clearAllTables empties the
 * table in a transaction, then checkpoints the write-ahead log and vacuums.
 */
package com.sylatix.it2.data.database;

import com.sylatix.interleave.DaoHolder;
import com.sylatix.interleave.PermutationDao;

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

public final class IT2Database_Impl extends IT2Database {
    /**
     * volatile is needed so the unsynchronized first read in getDao sees a fully constructed
     * DaoHolder.
     */
    public volatile DaoHolder daoHolder;

    // Accessors for protected RoomDatabase members, used by DatabaseCallback
    public static List getCreateCallbacks(IT2Database_Impl database) {
        // All three callback accessors return the same mCallbacks list, so each registered
        // callback receives create, open and destructive-migration events.
        return database.mCallbacks;
    }

    public static List getDropCallbacks(IT2Database_Impl database) {
        return database.mCallbacks;
    }

    public static List getOpenCallbacks(IT2Database_Impl database) {
        return database.mCallbacks;
    }

    public static void initInvalidationTracker(IT2Database_Impl database, SupportSQLiteDatabase supportDb) {
        database.internalInitInvalidationTracker(supportDb);
    }

    public static void setDatabase(IT2Database_Impl database, SupportSQLiteDatabase supportDb) {
        database.mDatabase = supportDb;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Both maps are empty, so the tracker watches only the permutations table, with no views
        // or shadow tables.
        return new InvalidationTracker(this, hashMap, hashMap2, new String[]{"permutations"});
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration openHelperConfig) {
        // The first hash must match the identity hash that DatabaseCallback.createAllTables writes
        // into room_master_table.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(openHelperConfig, new DatabaseCallback(this), "5944bc86c357e3941f25f145f8077672", "f0bdc10283955c8f2f6aec0b424ac79c");
        SupportSQLiteOpenHelper.Configuration.Builder of = SupportSQLiteOpenHelper.Configuration.builder(openHelperConfig.context);
        of.name(openHelperConfig.name);
        // The configured factory creates the SQLite helper under the configured file name, with
        // the Room helper handling open, create and upgrade.
        return openHelperConfig.sqliteOpenHelperFactory.create(of.callback(roomOpenHelper).build());
    }

    @Override
    public final List getAutoMigrations(Map map) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // PermutationDao is registered with no required type converters.
        hashMap.put(PermutationDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final void clearAllTables() {
        // Room throws here when called on the main thread, because clearing does disk I/O.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `permutations`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // This runs in finally, so the checkpoint happens even if the delete failed.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an enclosing
            // transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final PermutationDao getDao() {
        DaoHolder daoHolder;
        // This fast path returns the cached holder without taking the lock.
        if (this.daoHolder != null) {
            return this.daoHolder;
        }
        synchronized (this) {
            // The second check under the lock ensures that concurrent first calls create only one
            // DaoHolder.
            if (this.daoHolder == null) {
                this.daoHolder = new DaoHolder(this);
            }
            daoHolder = this.daoHolder;
        }
        return daoHolder;
    }
}
