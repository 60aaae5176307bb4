/*
 * Concrete metric database that Room opens. It builds the open helper around
 * MetricDatabaseCallback, registers both tables for change tracking, and hands out one DAO of each
 * kind per database instance. The static accessors let the callback store the opened connection,
 * start the invalidation tracker and reach the registered callbacks. clearAllTables empties both
 * tables in one transaction and then compacts the file.
 */
package com.sylatix.metric.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.sylatix.metric.BaseDao;
import com.sylatix.metric.MetricDao;
import com.sylatix.metric.MetricDao2;
import com.sylatix.metric.MetricDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


public final class MetricDatabase_Impl extends MetricDatabase {
  /**
   * Both DAO fields are volatile so that the unlocked read in the getters sees an instance fully
   * built inside the synchronized block.
   */
  public volatile MetricDao batchDaoImpl;

  public volatile MetricDaoImpl metricDaoImpl;

  // Accessors that let MetricDatabaseCallback reach the protected state of the database
  public static List getCallbacksOnCreate(MetricDatabase_Impl database) {
    return database.mCallbacks;
  }

  /**
   * All three getters return the same mCallbacks list, so each registered callback receives
   * create, open and destructive-migration events.
   */
  public static List getCallbacksOnOpen(MetricDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List getCallbacksOnDrop(MetricDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static void initInvalidationTracker(MetricDatabase_Impl database, SupportSQLiteDatabase db) {
    database.internalInitInvalidationTracker(db);
  }

  public static void setDatabase(MetricDatabase_Impl database, SupportSQLiteDatabase db) {
    database.mDatabase = db;
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // On open, RoomOpenHelper checks the hash stored in room_master_table against these two. It
    // uses MetricDatabaseCallback for creation, validation and migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new MetricDatabaseCallback(this), "3fa3f56d2836a4deeda94e613fc0a547", "749b036ddc3ce07fd920400466bf4701");
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    builder.name(config.name);
    return config.sqliteOpenHelperFactory.create(builder.callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
    // There are no shadow tables or views, so both maps stay empty and only the two real tables
    // are observed.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"batch_table", "metric_table"});
  }

  @Override
  public void clearAllTables() {
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      // Foreign key checks wait until commit, so the order of the two deletes cannot fail the
      // transaction partway through.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `batch_table`");
      _db.execSQL("DELETE FROM `metric_table`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // This runs after the transaction ends, whether or not it committed. The checkpoint's cursor
      // is closed at once because only its effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    // Neither DAO type needs a type converter.
    _typeConvertersMap.put(BaseDao.class, Collections.emptyList());
    _typeConvertersMap.put(MetricDao2.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public BaseDao batchDao() {
    // Double-checked locking: the first call builds the DAO under the database's lock, and later
    // calls return it without locking. This keeps one instance per database.
    if (batchDaoImpl != null) {
      return batchDaoImpl;
    } else {
      synchronized(this) {
        if(batchDaoImpl == null) {
          batchDaoImpl = new MetricDao(this);
        }
        return batchDaoImpl;
      }
    }
  }

  @Override
  public MetricDao2 metricDao() {
    if (metricDaoImpl != null) {
      return metricDaoImpl;
    } else {
      synchronized(this) {
        if(metricDaoImpl == null) {
          metricDaoImpl = new MetricDaoImpl(this);
        }
        return metricDaoImpl;
      }
    }
  }
}
