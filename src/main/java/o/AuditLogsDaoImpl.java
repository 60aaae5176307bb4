/*
 * Implements AuditLogsDao on Room for the report_audit_logs table, where each row ties a packet_id
 * string to one audit-log JSON string. The constructor builds three statement adapters once, which
 * turn an entity into bound SQL for insert, delete and update, and each write method runs its
 * adapter inside its own transaction. Read methods bind the packet id into a pooled
 * RoomSQLiteQuery and walk the cursor. In a finally block they close the cursor and return the
 * query to the pool, so neither outlives the call, even when reading throws.
 */
package o;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.compass.data.datasource.local.dao.AuditLogsDao;
import com.sylatix.compass.data.datasource.local.entity.AuditLogsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuditLogsDaoImpl implements AuditLogsDao {
  // Database behind every adapter and query; all transactions and cursors in this class go through
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AuditLogsEntity> __insertionAdapterOfAuditLogsEntity;

  private final EntityDeletionOrUpdateAdapter<AuditLogsEntity> __deletionAdapterOfAuditLogsEntity;

  private final EntityDeletionOrUpdateAdapter<AuditLogsEntity> __updateAdapterOfAuditLogsEntity;

  public AuditLogsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id, packet_id and audit_log_json_str as parameters 1 to 3. nullif turns an id of 0
    // into NULL, so an integer primary key id would let SQLite pick the key, while a nonzero id is
    // written as given. OR ABORT makes a constraint clash, such as an existing id, throw and undo
    // only this statement.
    this.__insertionAdapterOfAuditLogsEntity = new EntityInsertionAdapter<AuditLogsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `report_audit_logs` (`id`,`packet_id`,`audit_log_json_str`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuditLogsEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getPacketId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPacketId());
        }
        if (value.getAuditLogJsonStr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuditLogJsonStr());
        }
      }
    };
    // Finds the row by id alone; the other fields of the entity play no part in the delete.
    this.__deletionAdapterOfAuditLogsEntity = new EntityDeletionOrUpdateAdapter<AuditLogsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `report_audit_logs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuditLogsEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Parameter 4 repeats the id for the WHERE clause, so the row is found by its current id and
    // its id column is rewritten with the same value; an entity whose id matches no row changes
    // nothing.
    this.__updateAdapterOfAuditLogsEntity = new EntityDeletionOrUpdateAdapter<AuditLogsEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `report_audit_logs` SET `id` = ?,`packet_id` = ?,`audit_log_json_str` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuditLogsEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getPacketId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPacketId());
        }
        if (value.getAuditLogJsonStr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuditLogJsonStr());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  // Returns the rowid of the new row. If the insert throws, setTransactionSuccessful is skipped
  // and endTransaction rolls the write back.
  @Override
  public long insertEntity(final AuditLogsEntity entity) {
    // Fails fast when this blocking call is made from a coroutine context tied to a suspending
    // Room transaction, where it would run outside that transaction.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      long _result = this.__insertionAdapterOfAuditLogsEntity.insertAndReturnId(entity);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  // Returns how many rows the update changed, which is 0 when no row has the entity's id.
  @Override
  public int updateEntity(final AuditLogsEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      int _total =  this.__updateAdapterOfAuditLogsEntity.handle(entity);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteEntity(final AuditLogsEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfAuditLogsEntity.handle(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Builds an entity from the first row whose packet_id equals the bound number, or returns null
  // when nothing matches; further matching rows are ignored.
  @Override
  public AuditLogsEntity getEntity(final long packetId) {
    final String _sql = "SELECT * FROM report_audit_logs WHERE packet_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, packetId);
    this.__db.assertNotSuspendingTransaction();
    // false asks for the cursor as the database returns it, without copying, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
      final int _cursorIndexOfAuditLogJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "audit_log_json_str");
      final AuditLogsEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpPacketId;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmpPacketId = null;
        } else {
          _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
        }
        final String _tmpAuditLogJsonStr;
        if (_cursor.isNull(_cursorIndexOfAuditLogJsonStr)) {
          _tmpAuditLogJsonStr = null;
        } else {
          _tmpAuditLogJsonStr = _cursor.getString(_cursorIndexOfAuditLogJsonStr);
        }
        _result = new AuditLogsEntity(_tmpId,_tmpPacketId,_tmpAuditLogJsonStr);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // release hands the RoomSQLiteQuery back to Room's shared pool, so it must not be touched
      // after this.
      _cursor.close();
      _statement.release();
    }
  }

  // Collects audit_log_json_str from every row with this packet id, in no defined order because
  // the query has no ORDER BY. A null packetId is bound as NULL, and packet_id=NULL is never true
  // in SQL, so it yields an empty list.
  @Override
  public List<String> getAuditLogForPacket(final String packetId) {
    final String _sql = "SELECT audit_log_json_str FROM report_audit_logs WHERE packet_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packetId);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Capacity is taken from the row count so adding never regrows the list. Column 0 is the
      // only selected column, and a NULL cell is kept as a null entry rather than skipped.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // COUNT(*) returns exactly one row, so the 0 branch only covers an empty cursor. For example, a
  // packet id with three rows gives 3, and a null packetId gives 0 because NULL never equals
  // anything.
  @Override
  public int getAuditLogsCount(final String packetId) {
    final String _sql = "SELECT COUNT(*) FROM report_audit_logs WHERE packet_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packetId);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no column of this table goes through a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
