/*
 * Implements UserRoleDao on Room for the user_role table, where each row stores a role string and
 * the value kept in user_role_rId. The constructor builds adapters that bind an entity for insert,
 * delete by id and update by id, and each write runs in its own transaction. Both lookups, by id
 * and by user_role_rId, map a row to an entity the same way and return the first matching row, or
 * null when nothing matches. Every read closes its cursor and releases its pooled query in a
 * finally block.
 */
package o;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.compass.data.datasource.local.dao.UserRoleDao;
import com.sylatix.compass.data.datasource.local.entity.UserRoleEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserRoleDaoImpl implements UserRoleDao {
  // Database behind every adapter and query in this class.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserRoleEntity> __insertionAdapterOfUserRoleEntity;

  private final EntityDeletionOrUpdateAdapter<UserRoleEntity> __deletionAdapterOfUserRoleEntity;

  private final EntityDeletionOrUpdateAdapter<UserRoleEntity> __updateAdapterOfUserRoleEntity;

  public UserRoleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id, role and the getRId value as parameters 1 to 3. nullif stores an id of 0 as NULL,
    // and OR ABORT makes a constraint clash throw and undo only this statement.
    this.__insertionAdapterOfUserRoleEntity = new EntityInsertionAdapter<UserRoleEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `user_role` (`id`,`role`,`user_role_rId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRoleEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getRole() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRole());
        }
        if (value.getRId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRId());
        }
      }
    };
    // Deletes by id alone; role and user_role_rId are not compared.
    this.__deletionAdapterOfUserRoleEntity = new EntityDeletionOrUpdateAdapter<UserRoleEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_role` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRoleEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Parameter 4 repeats the id for the WHERE clause, so the row is located by id and keeps that
    // id.
    this.__updateAdapterOfUserRoleEntity = new EntityDeletionOrUpdateAdapter<UserRoleEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_role` SET `id` = ?,`role` = ?,`user_role_rId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRoleEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getRole() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRole());
        }
        if (value.getRId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRId());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  // Returns the rowid of the new row; a throw skips setTransactionSuccessful, so endTransaction
  // rolls back the write.
  @Override
  public long insertEntity(final UserRoleEntity entity) {
    // Fails fast when this blocking call is made from a coroutine context tied to a suspending
    // Room transaction.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      long _result = this.__insertionAdapterOfUserRoleEntity.insertAndReturnId(entity);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  // Returns how many rows changed, which is 0 when no row carries the entity's id.
  @Override
  public int updateEntity(final UserRoleEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      int _total =  this.__updateAdapterOfUserRoleEntity.handle(entity);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  // Returns nothing, so deleting an entity whose id is not stored passes silently.
  @Override
  public void deleteEntity(final UserRoleEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfUserRoleEntity.handle(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Returns the row with this id, or null when no row has it.
  @Override
  public UserRoleEntity getEntity(final long id) {
    final String _sql = "SELECT * FROM user_role WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Looking up columns by name keeps the mapping right if the column order changes, and a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfRId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_role_rId");
      final UserRoleEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpRole;
        // A NULL cell becomes a null field on the entity.
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        final String _tmpRId;
        if (_cursor.isNull(_cursorIndexOfRId)) {
          _tmpRId = null;
        } else {
          _tmpRId = _cursor.getString(_cursorIndexOfRId);
        }
        _result = new UserRoleEntity(_tmpId,_tmpRole,_tmpRId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A null rId is bound as NULL, and user_role_rId = NULL is never true, so the result is null.
  // When several rows share an rId, only the first row the cursor yields is returned, since the
  // query has no ORDER BY.
  @Override
  public UserRoleEntity getUserRoleByRelationshipId(final String rId) {
    final String _sql = "SELECT * FROM user_role WHERE user_role_rId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (rId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rId);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfRId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_role_rId");
      final UserRoleEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        final String _tmpRId;
        if (_cursor.isNull(_cursorIndexOfRId)) {
          _tmpRId = null;
        } else {
          _tmpRId = _cursor.getString(_cursorIndexOfRId);
        }
        _result = new UserRoleEntity(_tmpId,_tmpRole,_tmpRId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor, then hands the pooled query back, on every path including a throw.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no column of user_role goes through a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
