/*
 * Defines schema version 12 of the metric store for Room's open helper. It creates the batch and
 * metric tables, drops them on a destructive migration, checks an existing database against the
 * expected layout, and prepares each opened connection. Each hook reaches the owning
 * MetricDatabase_Impl through its static accessors. Through them it hands over the connection,
 * starts change tracking and runs the callbacks registered on the database. Metric rows point at
 * batch rows by id, so deleting a batch also deletes its metrics once onOpen switches foreign keys
 * on.
 */
package com.sylatix.metric.data.database;

import androidx.room.util.DBUtil;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.TableInfo;
import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;


public final class MetricDatabaseCallback extends RoomOpenHelper.Delegate {
  public MetricDatabaseCallback(final MetricDatabase_Impl database) {
    // Room compares this version with the one stored in the file to decide whether to create,
    // migrate or simply open the database.
    super(12);
    this.database = database;
  }

  @Override
  public void createAllTables(final SupportSQLiteDatabase _db) {
    _db.execSQL("CREATE TABLE IF NOT EXISTS `batch_table` (`batch_number` INTEGER NOT NULL, `batch_id` TEXT NOT NULL, `previous_batch_id` TEXT, `next_batch_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // batch_id may be null, so a metric row need not belong to any batch. Deleting a batch_table
    // row deletes every metric row that references it.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `metric_table` (`metric` TEXT NOT NULL, `batch_id` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`batch_id`) REFERENCES `batch_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // This index must match the one onValidateSchema expects, or validation of an existing
    // database fails.
    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_metric_table_batch_id` ON `metric_table` (`batch_id`)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // This hash must equal the first string passed to RoomOpenHelper in createOpenHelper. It is
    // stored in a single row with fixed id 42.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fa3f56d2836a4deeda94e613fc0a547')");
  }

  @Override
  public void dropAllTables(final SupportSQLiteDatabase _db) {
    _db.execSQL("DROP TABLE IF EXISTS `batch_table`");
    _db.execSQL("DROP TABLE IF EXISTS `metric_table`");
    // The callback list is checked for null before use. Each callback is told about the
    // destructive migration only after both tables are gone.
    final List<? extends RoomDatabase.Callback> _callbacks = MetricDatabase_Impl.getCallbacksOnDrop(database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onDestructiveMigration(_db);
      }
    }
  }

  @Override
  public void onCreate(final SupportSQLiteDatabase _db) {
    final List<? extends RoomDatabase.Callback> _callbacks = MetricDatabase_Impl.getCallbacksOnCreate(database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(final SupportSQLiteDatabase _db) {
    // The connection is stored first so that the invalidation tracker and the open callbacks below
    // work on it.
    MetricDatabase_Impl.setDatabase(database, _db);
    // SQLite keeps foreign keys off per connection, so without this the ON DELETE CASCADE from
    // metric_table to batch_table would not fire.
    _db.execSQL("PRAGMA foreign_keys = ON");
    MetricDatabase_Impl.initInvalidationTracker(database, _db);
    final List<? extends RoomDatabase.Callback> _callbacks = MetricDatabase_Impl.getCallbacksOnOpen(database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onOpen(_db);
      }
    }
  }

  @Override
  public void onPreMigrate(final SupportSQLiteDatabase _db) {
    // Room's FTS sync triggers are removed before any migration step runs.
    DBUtil.dropFtsSyncTriggers(_db);
  }

  @Override
  public void onPostMigrate(final SupportSQLiteDatabase _db) {
  }

  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(
      final SupportSQLiteDatabase _db) {
    // In each Column, the boolean is NOT NULL and the following number is the column's position in
    // the primary key, where 0 means not part of it. So only id is the key.
    final HashMap<String, TableInfo.Column> _columnsBatchTable = new HashMap<>(5);
    _columnsBatchTable.put("batch_number", new TableInfo.Column("batch_number", "INTEGER", true, 0, null, 1));
    _columnsBatchTable.put("batch_id", new TableInfo.Column("batch_id", "TEXT", true, 0, null, 1));
    _columnsBatchTable.put("previous_batch_id", new TableInfo.Column("previous_batch_id", "TEXT", false, 0, null, 1));
    _columnsBatchTable.put("next_batch_id", new TableInfo.Column("next_batch_id", "TEXT", true, 0, null, 1));
    _columnsBatchTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysBatchTable = new HashSet<>(0);
    final HashSet<TableInfo.Index> _indicesBatchTable = new HashSet<>(0);
    final TableInfo _infoBatchTable = new TableInfo("batch_table", _columnsBatchTable, _foreignKeysBatchTable, _indicesBatchTable);
    // The live table layout is read from the file. Any difference in columns, keys or indices
    // makes equals false, and the open fails with both layouts in the message.
    final TableInfo _existingBatchTable = TableInfo.read(_db, "batch_table");
    if (! _infoBatchTable.equals(_existingBatchTable)) {
      return new RoomOpenHelper.ValidationResult(false, "batch_table(com.sylatix.metric.data.database.entity.BatchEntity).\n"
              + " Expected:\n" + _infoBatchTable + "\n"
              + " Found:\n" + _existingBatchTable);
    }
    final HashMap<String, TableInfo.Column> _columnsMetricTable = new HashMap<>(3);
    _columnsMetricTable.put("metric", new TableInfo.Column("metric", "TEXT", true, 0, null, 1));
    _columnsMetricTable.put("batch_id", new TableInfo.Column("batch_id", "INTEGER", false, 0, null, 1));
    _columnsMetricTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysMetricTable = new HashSet<>(1);
    // The arguments are the referenced table, the on-delete action, the on-update action, then the
    // local and referenced columns, matching the CREATE statement.
    _foreignKeysMetricTable.add(new TableInfo.ForeignKey("batch_table", "CASCADE", "NO ACTION", Arrays.asList("batch_id"), Arrays.asList("id")));
    final HashSet<TableInfo.Index> _indicesMetricTable = new HashSet<>(1);
    _indicesMetricTable.add(new TableInfo.Index("index_metric_table_batch_id", false, Arrays.asList("batch_id"), Arrays.asList("ASC")));
    final TableInfo _infoMetricTable = new TableInfo("metric_table", _columnsMetricTable, _foreignKeysMetricTable, _indicesMetricTable);
    final TableInfo _existingMetricTable = TableInfo.read(_db, "metric_table");
    if (! _infoMetricTable.equals(_existingMetricTable)) {
      return new RoomOpenHelper.ValidationResult(false, "metric_table(com.sylatix.metric.data.database.entity.MetricEntity).\n"
              + " Expected:\n" + _infoMetricTable + "\n"
              + " Found:\n" + _existingMetricTable);
    }
    // Both tables matched, so no message is needed.
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  public final MetricDatabase_Impl database;
}
