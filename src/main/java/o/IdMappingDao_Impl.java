/*
 * Stores and looks up rows of the id_mapping table, which pair a remote id with a guid, scoped by
 * part number, modality, vendor and group id. Three statements are built once in the constructor:
 * an insert-or-replace adapter, a delete-by-id adapter and a shared delete-by-group statement. The
 * write methods each run inside their own transaction. getGuids builds its SQL per call because
 * its IN list grows with the number of remote ids.
 */
package o;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

import com.sylatix.compass.data.datasource.local.dao.IdMappingDao;
import com.sylatix.compass.data.datasource.local.entity.IdMappingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdMappingDao_Impl implements IdMappingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IdMappingEntity> __insertionAdapterOfIdMappingEntity;

  private final EntityDeletionOrUpdateAdapter<IdMappingEntity> __deletionAdapterOfIdMappingEntity;

  /**
   * Prepared once and reused across calls; each use must acquire it and later release it so it can
   * be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByGroupId;

  public IdMappingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIdMappingEntity = new EntityInsertionAdapter<IdMappingEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example, an
        // entity with id 0 gets a new row, while one with id 5 replaces any existing row 5.
        return "INSERT OR REPLACE INTO `id_mapping` (`id`,`remote_id`,`part_number`,`modality`,`vendor`,`guid`,`group_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IdMappingEntity value) {
        // Bind indexes follow the column order of the INSERT above, so reordering either side
        // shifts every value into the wrong column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        stmt.bindLong(3, value.getPartNumber());
        if (value.getModality() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModality());
        }
        if (value.getVendor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVendor());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGuid());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupId());
        }
      }
    };
    this.__deletionAdapterOfIdMappingEntity = new EntityDeletionOrUpdateAdapter<IdMappingEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `id_mapping` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IdMappingEntity value) {
        // Only the id is bound, so a row is deleted when its id matches, whatever its other fields
        // hold.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS rather than = lets a null group id match rows whose group_id is NULL.
        final String _query = "delete from id_mapping where group_id is ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertSync(final List<IdMappingEntity> mappings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the order of the input list, and the single transaction means a
      // failure part way through leaves none of the rows written.
      List<Long> _result = __insertionAdapterOfIdMappingEntity.insertAndReturnIdsList(mappings);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<IdMappingEntity> mappings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows affected per entity, so entities whose id is not in the
      // table add 0 to the total.
      int _total = __deletionAdapterOfIdMappingEntity.handleMultiple(mappings);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByGroupId(final String groupId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released in the finally block,
    // after the transaction ends, on both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroupId.acquire();
    if (groupId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, groupId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGroupId.release(_stmt);
    }
  }

  @Override
  public List<RemoteIdToGuid> getGuids(final int partNumber, final List<Integer> remoteIds,
      final String modality, final String vendor, final String groupId) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Every filter uses IS, so a null modality, vendor or group id matches NULL columns instead of
    // matching nothing.
    _stringBuilder.append("SELECT guid, remote_id FROM id_mapping WHERE modality IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND part_number IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND vendor IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND remote_id IN (");
    final int _inputSize = remoteIds.size();
    // appends one bind placeholder per remote id
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("AND group_id IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    // The three fixed filters plus the group id make four parameters, and each remote id adds one.
    // For example, three ids give 7 parameters.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (modality == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modality);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, partNumber);
    _argIndex = 3;
    if (vendor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vendor);
    }
    _argIndex = 4;
    for (Integer _item : remoteIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The remote ids filled indexes 4 through 3 + size, so the group id goes just after them. For
    // example, three ids use 4 to 6 and the group id goes at 7.
    _argIndex = 4 + _inputSize;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the cursor's row count, so it does not have to grow while rows are
      // added.
      final List<RemoteIdToGuid> _result = new ArrayList<RemoteIdToGuid>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpGuid;
        if (_cursor.isNull(0)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(0);
        }
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(1);
        final RemoteIdToGuid _item_1;
        _item_1 = new RemoteIdToGuid(_tmpRemoteId,_tmpGuid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to its pool even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
