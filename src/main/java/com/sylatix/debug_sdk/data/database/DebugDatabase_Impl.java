/*
 * Implements the Room database for the five debug tables. It builds the open helper around
 * DebugDatabaseCallback, lists the tables for invalidation tracking, empties them all on request,
 * and hands out one lazily built DAO per accessor. Static accessors expose the protected callback
 * list and connection field so the callback can run its open-time steps. DAO fields are volatile
 * and are filled under the instance lock, so concurrent first calls share one object.
 */
package com.sylatix.debug_sdk.data.database;

import com.sylatix.debug_sdk.BaseDebugComponent;
import com.sylatix.debug_sdk.ChallengeDao;
import com.sylatix.debug_sdk.DebugBase;
import com.sylatix.debug_sdk.DebugDaoHolder;
import com.sylatix.debug_sdk.DebugDataDao;
import com.sylatix.debug_sdk.DebugDatabaseImpl;
import com.sylatix.debug_sdk.DebugDatabaseImpl2;
import com.sylatix.debug_sdk.IssueDatabase;
import com.sylatix.debug_sdk.DebugSdkBase;
import com.sylatix.debug_sdk.FileDao;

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

public final class DebugDatabase_Impl extends DebugDatabase {
    /**
     * Each field is written once by the one accessor below that fills it, and after that it is
     * only read.
     */
    public volatile IssueDatabase fileDao;
    public volatile DebugDaoHolder challengeDao;
    public volatile DebugDatabaseImpl2 issueDao;
    public volatile DebugDatabaseImpl sessionDao;
    public volatile DebugDataDao certificateDao;

    // Accessors for the open helper callback, which cannot reach the protected members itself.
    public static List getOpenCallbacks(DebugDatabase_Impl impl) {
        // All three list getters return the same mCallbacks list, which can be null; callers check
        // it before iterating.
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(DebugDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbacks(DebugDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(DebugDatabase_Impl impl, SupportSQLiteDatabase db) {
        impl.internalInitInvalidationTracker(db);
    }

    public static void setDatabase(DebugDatabase_Impl impl, SupportSQLiteDatabase db) {
        // onOpen calls this before initInvalidationTracker and before the callbacks run.
        impl.mDatabase = db;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The first hash must equal the one createAllTables writes to room_master_table; the
        // second is a legacy hash that Room also accepts on open.
        final RoomOpenHelper _roomOpenHelper = new RoomOpenHelper(config, new DebugDatabaseCallback(this), "c8e99d85f0a52bf2619fe8987a5fc1b2", "7babf119f6c04752b2d1639986969e14");
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _builder.name(config.name);
        return config.sqliteOpenHelperFactory.create(_builder.callback(_roomOpenHelper).build());
    }

    @Override
    public final void clearAllTables() {
        // Room rejects this call on the main thread unless the configuration allows it.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign-key checks are deferred to commit, so the tables can be emptied in any
            // order; no child row outlives its session once all five are cleared.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `file_table`");
            _db.execSQL("DELETE FROM `session_table`");
            _db.execSQL("DELETE FROM `certificate_table`");
            _db.execSQL("DELETE FROM `challenge_table`");
            _db.execSQL("DELETE FROM `issue_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs even if a delete failed. The WAL checkpoint flushes the log, and VACUUM is
            // skipped while an outer transaction is still open, because SQLite cannot vacuum
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
        final HashMap<String, String> _viewTables = new HashMap<String, String>(0);
        // No views or FTS shadow tables exist, so both maps are empty; writes to any of the five
        // tables notify observers.
        return new InvalidationTracker(this, _viewTables, _shadowTablesMap, "file_table","session_table","certificate_table","challenge_table","issue_table");
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared; a fresh empty list is returned on each call.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each DAO type is listed with no type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(FileDao.class, Collections.emptyList());
        _typeConvertersMap.put(DebugBase.class, Collections.emptyList());
        _typeConvertersMap.put(BaseDebugComponent.class, Collections.emptyList());
        _typeConvertersMap.put(ChallengeDao.class, Collections.emptyList());
        _typeConvertersMap.put(DebugSdkBase.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final DebugBase cameraSpecsDao() {
        // Double-checked locking: a non-null volatile read returns without locking, and the
        // recheck under the lock stops two threads from each building a DebugDatabaseImpl.
        if (this.sessionDao != null) {
            return this.sessionDao;
        } else {
            synchronized(this) {
                if(this.sessionDao == null) {
                    this.sessionDao = new DebugDatabaseImpl(this);
                }
                return this.sessionDao;
            }
        }
    }

    @Override
    public final BaseDebugComponent sessionDao() {
        // Same pattern as cameraSpecsDao, creating one DebugDatabaseImpl2.
        if (this.issueDao != null) {
            return this.issueDao;
        } else {
            synchronized(this) {
                if(this.issueDao == null) {
                    this.issueDao = new DebugDatabaseImpl2(this);
                }
                return this.issueDao;
            }
        }
    }

    @Override
    public final ChallengeDao tokenDao() {
        // Same pattern, creating one DebugDaoHolder.
        if (this.challengeDao != null) {
            return this.challengeDao;
        } else {
            synchronized(this) {
                if(this.challengeDao == null) {
                    this.challengeDao = new DebugDaoHolder(this);
                }
                return this.challengeDao;
            }
        }
    }

    @Override
    public final DebugSdkBase eventLogDao() {
        // Same pattern, creating one IssueDatabase.
        if (this.fileDao != null) {
            return this.fileDao;
        } else {
            synchronized(this) {
                if(this.fileDao == null) {
                    this.fileDao = new IssueDatabase(this);
                }
                return this.fileDao;
            }
        }
    }

    @Override
    public final FileDao imageDao() {
        // Same pattern, creating one DebugDataDao.
        if (this.certificateDao != null) {
            return this.certificateDao;
        } else {
            synchronized(this) {
                if(this.certificateDao == null) {
                    this.certificateDao = new DebugDataDao(this);
                }
                return this.certificateDao;
            }
        }
    }

}
