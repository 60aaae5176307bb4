/*
 * Implements DataConfigurationsDao on Room for data_configurations_info, where each row holds a
 * modality, a vendor and an IT2ConfigResponse. The constructor builds insert, delete and update
 * adapters plus a reusable statement that empties the table, and each public write runs in a
 * transaction. Both binding and reading of it2_config go through one It2ConfigConverter, fetched
 * from the database on first use and cached afterwards, so that converter has to be obtainable
 * from the database before any entity is written or read. replaceAll nests deleteAll and insertAll
 * inside an outer transaction so the whole table is swapped in one step.
 */
package o;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Arrays;
import app.IT2ConfigResponse;
import java.util.List;

/**
 * Room DAO for data_configurations_info. The it2_config column stores an IT2ConfigResponse as a JSON
 * string through It2ConfigConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataConfigurationsDaoImpl implements DataConfigurationsDao {
  // Database behind every adapter, the shared statement, the converter lookup and all queries.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataConfigurationsEntity> __insertionAdapterOfDataConfigurationsEntity;

  private final EntityDeletionOrUpdateAdapter<DataConfigurationsEntity> __deletionAdapterOfDataConfigurationsEntity;

  private final EntityDeletionOrUpdateAdapter<DataConfigurationsEntity> __updateAdapterOfDataConfigurationsEntity;

  // Compiled once and reused; every acquire must be paired with a release in a finally block, as
  // deleteAll does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Cached converter that stays null until __it2ConfigConverter() first runs; read it only through
  // that method.
  private It2ConfigConverter __it2ConfigConverter;

  public DataConfigurationsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id, modality, vendor and the serialized config as parameters 1 to 4. nullif stores an
    // id of 0 as NULL, and OR ABORT makes a constraint clash throw.
    this.__insertionAdapterOfDataConfigurationsEntity = new EntityInsertionAdapter<DataConfigurationsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `data_configurations_info` (`id`,`modality`,`vendor`,`it2_config`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataConfigurationsEntity value) {
        stmt.bindLong(1, value.id);
        if (value.modality == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.modality);
        }
        if (value.vendor == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.vendor);
        }
        // The converter runs on every bind, so each entity in a list is serialized on its own;
        // whatever string it returns is stored, and a null return stores SQL NULL.
        final String _tmp;
        _tmp = __it2ConfigConverter().toJson(value.it2Config);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    // Matches the row by id only; modality, vendor and config are not compared.
    this.__deletionAdapterOfDataConfigurationsEntity = new EntityDeletionOrUpdateAdapter<DataConfigurationsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `data_configurations_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataConfigurationsEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Parameter 5 repeats the id for the WHERE clause, so the update locates the row by id and
    // rewrites all four columns.
    this.__updateAdapterOfDataConfigurationsEntity = new EntityDeletionOrUpdateAdapter<DataConfigurationsEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `data_configurations_info` SET `id` = ?,`modality` = ?,`vendor` = ?,`it2_config` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataConfigurationsEntity value) {
        stmt.bindLong(1, value.id);
        if (value.modality == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.modality);
        }
        if (value.vendor == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.vendor);
        }
        final String _tmp;
        _tmp = __it2ConfigConverter().toJson(value.it2Config);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM data_configurations_info";
      }
    };
  }

  // Returns the rowid of the new row; a throw skips setTransactionSuccessful, so endTransaction
  // rolls back.
  @Override
  public long insertEntity(final DataConfigurationsEntity entity) {
    // Fails fast when this blocking call is made from a coroutine context tied to a suspending
    // Room transaction.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      long _result = this.__insertionAdapterOfDataConfigurationsEntity.insertAndReturnId(entity);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  // The whole list shares one transaction, so a single failing row, such as a clashing id under OR
  // ABORT, throws and rolls back every row of the call. An empty list inserts nothing and commits.
  @Override
  public void insertAll(final List<DataConfigurationsEntity> configInfo) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfDataConfigurationsEntity.insert(configInfo);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Returns how many rows changed; 0 means no row carried the entity's id.
  @Override
  public int updateEntity(final DataConfigurationsEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      int _total =  this.__updateAdapterOfDataConfigurationsEntity.handle(entity);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  // Clears the table and inserts the given entities within one transaction.
  @Override
  public void replaceAll(final List<DataConfigurationsEntity> entities) {
    // Because the outer transaction opens first, the transactions in deleteAll and insertAll nest
    // inside it. If insertAll throws, the outer endTransaction also undoes the delete, so the old
    // rows survive.
    this.__db.beginTransaction();
    try {
      deleteAll();
      insertAll(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Returns nothing, so a caller cannot tell whether a row with that id existed.
  @Override
  public void deleteEntity(final DataConfigurationsEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfDataConfigurationsEntity.handle(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after
    // endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      // Removes every row and ignores the returned count of deleted rows.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the row with this id, or null when no row has it.
  @Override
  public DataConfigurationsEntity getEntity(final long id) {
    final String _sql = "SELECT * FROM data_configurations_info WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModality = CursorUtil.getColumnIndexOrThrow(_cursor, "modality");
      final int _cursorIndexOfVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor");
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "it2_config");
      final DataConfigurationsEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpModality;
        if (_cursor.isNull(_cursorIndexOfModality)) {
          _tmpModality = null;
        } else {
          _tmpModality = _cursor.getString(_cursorIndexOfModality);
        }
        final String _tmpVendor;
        if (_cursor.isNull(_cursorIndexOfVendor)) {
          _tmpVendor = null;
        } else {
          _tmpVendor = _cursor.getString(_cursorIndexOfVendor);
        }
        // The text is passed to fromJson even when the cell is NULL, so the converter decides what
        // a missing config becomes.
        final IT2ConfigResponse _tmpService;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfService);
        }
        _tmpService = __it2ConfigConverter().fromJson(_tmp);
        _result = new DataConfigurationsEntity(_tmpId,_tmpModality,_tmpVendor,_tmpService);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches modality with LIKE, so % and _ in the argument act as wildcards and, by SQLite
  // default, ASCII case is ignored; "ct" would match a stored "CT". vendor must match exactly. A
  // null for either argument is bound as NULL and matches nothing, and only the first matching row
  // comes back, or null.
  @Override
  public DataConfigurationsEntity getByModalityAndVendor(final String modality, final String vendor) {
    final String _sql = "SELECT * FROM data_configurations_info WHERE modality LIKE ? AND vendor = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (modality == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modality);
    }
    // Switches to the second placeholder, which holds the vendor.
    _argIndex = 2;
    if (vendor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vendor);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModality = CursorUtil.getColumnIndexOrThrow(_cursor, "modality");
      final int _cursorIndexOfVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor");
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "it2_config");
      final DataConfigurationsEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpModality;
        if (_cursor.isNull(_cursorIndexOfModality)) {
          _tmpModality = null;
        } else {
          _tmpModality = _cursor.getString(_cursorIndexOfModality);
        }
        final String _tmpVendor;
        if (_cursor.isNull(_cursorIndexOfVendor)) {
          _tmpVendor = null;
        } else {
          _tmpVendor = _cursor.getString(_cursorIndexOfVendor);
        }
        final IT2ConfigResponse _tmpService;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfService);
        }
        _tmpService = __it2ConfigConverter().fromJson(_tmp);
        _result = new DataConfigurationsEntity(_tmpId,_tmpModality,_tmpVendor,_tmpService);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists It2ConfigConverter as the one converter this DAO obtains from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(It2ConfigConverter.class);
  }

  // Lazily fetches the type converter registered with the database.
  private synchronized It2ConfigConverter __it2ConfigConverter() {
    // The method is synchronized, so concurrent first calls trigger one fetch and all callers
    // share the same instance; later calls return the cached field without asking the database.
    if (__it2ConfigConverter == null) {
      __it2ConfigConverter = this.__db.getTypeConverter(It2ConfigConverter.class);
    }
    return __it2ConfigConverter;
  }
}
