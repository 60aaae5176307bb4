/*
 * Implements AppInstanceDao on Room for the app_instance table. It maps the
 * AppInstanceDetailEntity fields id, appId, value, raGuid and instanceId to the columns id,
 * app_id, encoded_key, ra_id and instance_id. The constructor builds insert, delete and update
 * adapters plus one reusable bulk-delete statement, all tied to the same RoomDatabase. Each write
 * method runs inside a transaction that is marked successful only after its statement returns, so
 * a thrown error rolls the write back. The three lookups each bind one argument, build an entity
 * from at most the first matching row, and return null when nothing matches.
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

import com.sylatix.compass.data.datasource.local.dao.AppInstanceDao;
import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity;

import java.util.Collections;
import java.util.List;

public final class AppInstanceDao_Impl implements AppInstanceDao {
  /**
   * Database shared by every adapter and statement below; it also supplies the transactions the
   * write methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT makes a constraint conflict, such as a duplicate key, fail the statement and
   * throw instead of replacing the existing row.
   */
  private final EntityInsertionAdapter<AppInstanceDetailEntity> __insertionAdapterOfAppInstanceDetailEntity;

  private final EntityDeletionOrUpdateAdapter<AppInstanceDetailEntity> __deletionAdapterOfAppInstanceDetailEntity;

  private final EntityDeletionOrUpdateAdapter<AppInstanceDetailEntity> __updateAdapterOfAppInstanceDetailEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEntriesOfApp;

  public AppInstanceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInstanceDetailEntity = new EntityInsertionAdapter<AppInstanceDetailEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `app_instance` (`id`,`app_id`,`encoded_key`,`ra_id`,`instance_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInstanceDetailEntity value) {
        // Each nullable getter binds SQL NULL when it returns null; otherwise its value goes to
        // the placeholder matching the column order in the INSERT list.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppId());
        }
        // getValue fills encoded_key and getRaGuid fills ra_id, so field names and column names
        // differ for these two.
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getRaGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRaGuid());
        }
        if (value.getInstanceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInstanceId());
        }
      }
    };
    this.__deletionAdapterOfAppInstanceDetailEntity = new EntityDeletionOrUpdateAdapter<AppInstanceDetailEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by id; a null id binds NULL, and `id = NULL` is never true in SQL,
        // so such an entity deletes nothing.
        return "DELETE FROM `app_instance` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInstanceDetailEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAppInstanceDetailEntity = new EntityDeletionOrUpdateAdapter<AppInstanceDetailEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, id included, and the row is found by the sixth placeholder;
        // placeholders 1 to 5 follow the INSERT column order.
        return "UPDATE OR ABORT `app_instance` SET `id` = ?,`app_id` = ?,`encoded_key` = ?,`ra_id` = ?,`instance_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInstanceDetailEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppId());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getRaGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRaGuid());
        }
        if (value.getInstanceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInstanceId());
        }
        // The WHERE id is bound from the same getId as placeholder 1, so the id column is
        // overwritten with its own value; a null id matches no row and the update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
      }
    };
    // Compiled once and handed out through acquire/release, so repeated bulk deletes reuse one
    // statement instead of preparing new SQL each time.
    this.__preparedStmtOfDeleteEntriesOfApp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold: for appId "a" and raId "r", only rows with app_id "a" and
        // ra_id "r" are removed; a null argument matches nothing.
        final String _query = "DELETE FROM app_instance WHERE app_id=? AND ra_id=?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id reported by insertAndReturnId; if the insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
   */
  @Override
  public long insertEntity(final AppInstanceDetailEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAppInstanceDetailEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows the update adapter changed, which is 0 when no row has the entity's
   * id.
   */
  @Override
  public int updateEntity(final AppInstanceDetailEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfAppInstanceDetailEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The count of deleted rows from handle is discarded, so callers cannot tell whether a row with
   * that id existed.
   */
  @Override
  public void deleteEntity(final AppInstanceDetailEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppInstanceDetailEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntriesOfApp(final String appId, final String raId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens; the acquired statement must be released in
    // the finally block or the shared statement stays held.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntriesOfApp.acquire();
    int _argIndex = 1;
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    _argIndex = 2;
    if (raId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, raId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement goes back for reuse whether the delete
      // succeeded or threw.
      __preparedStmtOfDeleteEntriesOfApp.release(_stmt);
    }
  }

  @Override
  public AppInstanceDetailEntity getEntity(final long id) {
    // Looks up by id; acquire(_sql, 1) reserves exactly one bind slot for the single placeholder.
    final String _sql = "SELECT * FROM app_instance WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once per query, and the lookup throws if the result
      // lacks any expected column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "encoded_key");
      final int _cursorIndexOfRaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ra_id");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instance_id");
      final AppInstanceDetailEntity _result;
      // moveToFirst returns false on an empty result, which yields null; when several rows match,
      // only the first is read.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // isNull is checked before getLong so that a NULL column becomes a null Long rather than
        // whatever a primitive read would give.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final String _tmpRaGuid;
        if (_cursor.isNull(_cursorIndexOfRaGuid)) {
          _tmpRaGuid = null;
        } else {
          _tmpRaGuid = _cursor.getString(_cursorIndexOfRaGuid);
        }
        final String _tmpInstanceId;
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _tmpInstanceId = null;
        } else {
          _tmpInstanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        _result = new AppInstanceDetailEntity(_tmpId,_tmpAppId,_tmpValue,_tmpRaGuid,_tmpInstanceId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the row by ra_id; a null raId binds NULL, which matches no row, so the result is null.
   */
  @Override
  public AppInstanceDetailEntity getPublicKeyByKeyId(final String raId) {
    final String _sql = "SELECT * FROM app_instance WHERE ra_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (raId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, raId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "encoded_key");
      final int _cursorIndexOfRaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ra_id");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instance_id");
      final AppInstanceDetailEntity _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final String _tmpRaGuid;
        if (_cursor.isNull(_cursorIndexOfRaGuid)) {
          _tmpRaGuid = null;
        } else {
          _tmpRaGuid = _cursor.getString(_cursorIndexOfRaGuid);
        }
        final String _tmpInstanceId;
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _tmpInstanceId = null;
        } else {
          _tmpInstanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        _result = new AppInstanceDetailEntity(_tmpId,_tmpAppId,_tmpValue,_tmpRaGuid,_tmpInstanceId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as getEntity, but selected by instance_id; a null argument or no match
   * returns null.
   */
  @Override
  public AppInstanceDetailEntity getEntityByInstanceId(final String instanceId) {
    final String _sql = "SELECT * FROM app_instance WHERE instance_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (instanceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, instanceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "encoded_key");
      final int _cursorIndexOfRaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ra_id");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instance_id");
      final AppInstanceDetailEntity _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final String _tmpRaGuid;
        if (_cursor.isNull(_cursorIndexOfRaGuid)) {
          _tmpRaGuid = null;
        } else {
          _tmpRaGuid = _cursor.getString(_cursorIndexOfRaGuid);
        }
        final String _tmpInstanceId;
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _tmpInstanceId = null;
        } else {
          _tmpInstanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        _result = new AppInstanceDetailEntity(_tmpId,_tmpAppId,_tmpValue,_tmpRaGuid,_tmpInstanceId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room asks for the type converters this DAO needs; the list is empty because every column maps
   * directly to a Long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
