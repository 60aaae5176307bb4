package com.sylatix.metric.data.database;

import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import lib.MigrationSteps;
import lib.SchemaOpenHelper;
import lib.SqlDatabase;
import lib.TableSchema;

public final class MetricDatabaseCallback extends SchemaOpenHelper.Delegate {
  public MetricDatabaseCallback(final MetricDatabase_Impl database) {
    super(12);
    this.database = database;
  }

  @Override
  public void createAllTables(final SqlDatabase _db) {
    // metric_table.batch_id may be null, so a metric can exist without a batch. Deleting a batch
    // row cascades to its metrics once foreign keys are on.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `batch_table` (`batch_number` INTEGER NOT NULL, `batch_id` TEXT NOT NULL, `previous_batch_id` TEXT, `next_batch_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `metric_table` (`metric` TEXT NOT NULL, `batch_id` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`batch_id`) REFERENCES `batch_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // The index name and column must match the index expected in onValidateSchema.
    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_metric_table_batch_id` ON `metric_table` (`batch_id`)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // This hash must equal the first string passed to SchemaOpenHelper in createOpenHelper. It is
    // stored in a single row with fixed id 42.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fa3f56d2836a4deeda94e613fc0a547')");
  }

  @Override
  public void dropAllTables(final SqlDatabase _db) {
    _db.execSQL("DROP TABLE IF EXISTS `batch_table`");
    _db.execSQL("DROP TABLE IF EXISTS `metric_table`");
    final List<? extends RoomDatabase.Callback> _callbacks = MetricDatabase_Impl.getCallbacksOnDrop(database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.ReaderException(_db);
      }
    }
  }

  @Override
  public void onCreate(final SqlDatabase _db) {
    final List<? extends RoomDatabase.Callback> _callbacks = MetricDatabase_Impl.getCallbacksOnCreate(database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.HWType(_db);
      }
    }
  }

  @Override
  public void onOpen(final SqlDatabase _db) {
    // The database is stored before the tracker and the open callbacks run, so they work on this
    // connection.
    MetricDatabase_Impl.setDatabase(database, _db);
    // SQLite leaves foreign keys off for each new connection. Without this, the ON DELETE CASCADE
    // to metric_table would never fire.
    _db.execSQL("PRAGMA foreign_keys = ON");
    MetricDatabase_Impl.initInvalidationTracker(database, _db);
    final List<? extends RoomDatabase.Callback> _callbacks = MetricDatabase_Impl.getCallbacksOnOpen(database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.valueOf(_db);
      }
    }
  }

  @Override
  public void onPreMigrate(final SqlDatabase _db) {
    MigrationSteps.preMigrate(_db);
  }

  @Override
  public void onPostMigrate(final SqlDatabase _db) {
  }

  @Override
  public SchemaOpenHelper.ValidationResult onValidateSchema(
      final SqlDatabase _db) {
    // The expected columns must mirror the DDL in createAllTables. previous_batch_id is the only
    // nullable column. Only id has a nonzero fourth argument, matching its PRIMARY KEY.
    final HashMap<String, TableSchema.Column> _columnsBatchTable = new HashMap<>(5);
    _columnsBatchTable.put("batch_number", new TableSchema.Column("batch_number", "INTEGER", true, 0, null, 1));
    _columnsBatchTable.put("batch_id", new TableSchema.Column("batch_id", "TEXT", true, 0, null, 1));
    _columnsBatchTable.put("previous_batch_id", new TableSchema.Column("previous_batch_id", "TEXT", false, 0, null, 1));
    _columnsBatchTable.put("next_batch_id", new TableSchema.Column("next_batch_id", "TEXT", true, 0, null, 1));
    _columnsBatchTable.put("id", new TableSchema.Column("id", "INTEGER", true, 1, null, 1));
    final HashSet<TableSchema.ForeignKey> _foreignKeysBatchTable = new HashSet<>(0);
    final HashSet<TableSchema.Index> _indicesBatchTable = new HashSet<>(0);
    final TableSchema _infoBatchTable = new TableSchema("batch_table", _columnsBatchTable, _foreignKeysBatchTable, _indicesBatchTable);
    final TableSchema _existingBatchTable = TableSchema.read(_db, "batch_table");
    // The first table that does not match ends validation, and its message reports both the
    // expected and the found schema.
    if (! _infoBatchTable.equals(_existingBatchTable)) {
      return new SchemaOpenHelper.ValidationResult(false, "batch_table(com.sylatix.metric.data.database.entity.BatchEntity).\n"
              + " Expected:\n" + _infoBatchTable + "\n"
              + " Found:\n" + _existingBatchTable);
    }
    final HashMap<String, TableSchema.Column> _columnsMetricTable = new HashMap<>(3);
    _columnsMetricTable.put("metric", new TableSchema.Column("metric", "TEXT", true, 0, null, 1));
    _columnsMetricTable.put("batch_id", new TableSchema.Column("batch_id", "INTEGER", false, 0, null, 1));
    _columnsMetricTable.put("id", new TableSchema.Column("id", "INTEGER", true, 1, null, 1));
    final HashSet<TableSchema.ForeignKey> _foreignKeysMetricTable = new HashSet<>(1);
    // This entry must describe the same foreign key and actions as the metric_table DDL, or an
    // existing database fails validation.
    _foreignKeysMetricTable.add(new TableSchema.ForeignKey("batch_table", "CASCADE", "NO ACTION", Arrays.asList("batch_id"), Arrays.asList("id")));
    final HashSet<TableSchema.Index> _indicesMetricTable = new HashSet<>(1);
    _indicesMetricTable.add(new TableSchema.Index("index_metric_table_batch_id", false, Arrays.asList("batch_id"), Arrays.asList("ASC")));
    final TableSchema _infoMetricTable = new TableSchema("metric_table", _columnsMetricTable, _foreignKeysMetricTable, _indicesMetricTable);
    final TableSchema _existingMetricTable = TableSchema.read(_db, "metric_table");
    if (! _infoMetricTable.equals(_existingMetricTable)) {
      return new SchemaOpenHelper.ValidationResult(false, "metric_table(com.sylatix.metric.data.database.entity.MetricEntity).\n"
              + " Expected:\n" + _infoMetricTable + "\n"
              + " Found:\n" + _existingMetricTable);
    }
    // The result is valid only when both tables match exactly.
    return new SchemaOpenHelper.ValidationResult(true, null);
  }

  public final MetricDatabase_Impl database;
}
