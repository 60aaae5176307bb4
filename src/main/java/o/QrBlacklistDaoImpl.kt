/*
 * Persists QR blacklist rows in remote_blacklist_qr_info through Room, with one number column
 * beside the id. Three adapters are built once in init and are used for all inserts, updates and
 * deletes. Every write opens a transaction, marks it successful only after the adapter returns,
 * and ends it in finally. Each read acquires a pooled query, maps at most the first row and then
 * releases the cursor and the query. getEntity, insertEntity and updateEntity only delegate to
 * findById, insert and update.
 */
package o

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

public class QrBlacklistDaoImpl(
  __db: RoomDatabase
) : RemoteQrBlacklistDao {
  private val __db: RoomDatabase

  /**
   * Reused for every insert; Room prepares its statement from createQuery and fills it through
   * bind for each entity.
   */
  private val __insertAdapterOfQrBlacklistInfo: EntityInsertionAdapter<RemoteQrBlacklistInfo>

  private val __updateAdapterOfQrBlacklistInfo: EntityDeletionOrUpdateAdapter<RemoteQrBlacklistInfo>

  private val __deleteAdapterOfQrBlacklistInfo: EntityDeletionOrUpdateAdapter<RemoteQrBlacklistInfo>

  init {
    this.__db = __db
    this.__insertAdapterOfQrBlacklistInfo = object : EntityInsertionAdapter<RemoteQrBlacklistInfo>(__db)
        {
      // An id of 0 goes in as NULL through nullif while any other id goes in as given, so 0 and 12
      // store NULL and 12. OR REPLACE replaces a row that would break a uniqueness constraint.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `remote_blacklist_qr_info` (`id`,`qr_consumer_device_number`) VALUES (nullif(?, 0),?)"

      // Placeholder 1 is the id and placeholder 2 is the number; a null number binds SQL NULL.
      public override fun bind(statement: SupportSQLiteStatement, entity: RemoteQrBlacklistInfo) {
        statement.bindLong(1, entity.id)
        if (entity.qrConsumerDeviceNumber == null) {
          statement.bindNull(2)
        }
        else {
          statement.bindString(2, entity.qrConsumerDeviceNumber)
        }
      }
    }
    this.__updateAdapterOfQrBlacklistInfo = object : EntityDeletionOrUpdateAdapter<RemoteQrBlacklistInfo>(__db)
        {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `remote_blacklist_qr_info` SET `id` = ?,`qr_consumer_device_number` = ? WHERE `id` = ?"

      // The id fills both the SET and the WHERE placeholder, so updates keep the key and only
      // change the number; OR ABORT throws on a constraint violation.
      public override fun bind(statement: SupportSQLiteStatement, entity: RemoteQrBlacklistInfo) {
        statement.bindLong(1, entity.id)
        if (entity.qrConsumerDeviceNumber == null) {
          statement.bindNull(2)
        }
        else {
          statement.bindString(2, entity.qrConsumerDeviceNumber)
        }
        statement.bindLong(3, entity.id)
      }
    }
    this.__deleteAdapterOfQrBlacklistInfo = object : EntityDeletionOrUpdateAdapter<RemoteQrBlacklistInfo>(__db)
        {
      public override fun createQuery(): String =
          "DELETE FROM `remote_blacklist_qr_info` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: RemoteQrBlacklistInfo) {
        // Only the id is bound, so the stored number need not match the entity's.
        statement.bindLong(1, entity.id)
      }
    }
  }

  public override fun insert(info: RemoteQrBlacklistInfo): Long {
    // Throws if called from within a suspending Room transaction, since this method runs its own
    // blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the row id of the row just written.
      val _result: Long = __insertAdapterOfQrBlacklistInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  public override fun insertAndReturnIds(list: List<RemoteQrBlacklistInfo>): Array<Long> {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure part way leaves none of the rows. Ids
      // come back in input order, one per element.
      val _result: Array<Long> = __insertAdapterOfQrBlacklistInfo.insertAndReturnIdsArrayBox(list) as Array<Long>
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The count is 1 when a row with the entity's id exists and 0 when none does.
   */
  private fun update(info: RemoteQrBlacklistInfo): Int {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      val _total: Int = __updateAdapterOfQrBlacklistInfo.handle(info);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  public override fun deleteEntity(entity: RemoteQrBlacklistInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // No transaction is committed until the delete returns, and a missing row is not an error.
      __deleteAdapterOfQrBlacklistInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public override fun getEntity(id: Long): RemoteQrBlacklistInfo? = findById(id)

  public override fun insertEntity(entity: RemoteQrBlacklistInfo): Long {
    return insert(entity)
  }

  public override fun updateEntity(entity: RemoteQrBlacklistInfo): Int {
    return update(entity)
  }

  /**
   * Yields null on no match. A stored NULL number makes the !! throw, so every row read here must
   * carry a number.
   */
  private fun findById(id: Long): RemoteQrBlacklistInfo? {
    val _sql: String = "SELECT * FROM remote_blacklist_qr_info WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    // The cursor is not copied and cannot be cancelled, since null is passed as the signal.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Looking columns up by name keeps the mapping independent of the table's column order.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfQrConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor,
          "qr_consumer_device_number")
      val _result: RemoteQrBlacklistInfo?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpQrConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfQrConsumerDeviceNumber)) {
          _tmpQrConsumerDeviceNumber = null
        }
        else {
          _tmpQrConsumerDeviceNumber = _cursor.getString(_cursorIndexOfQrConsumerDeviceNumber)
        }
        _result = RemoteQrBlacklistInfo(_tmpId,_tmpQrConsumerDeviceNumber!!)
      }
      else {
        _result = null
      }
      return _result
    } finally {
      // Closing the cursor before releasing the statement returns the pooled query only after its
      // results are done with, even when mapping throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The match is exact. With duplicate numbers only the first cursor row is returned, and no ORDER
   * BY fixes which row that is.
   */
  public override fun findByQrNumber(qrNumber: String): RemoteQrBlacklistInfo? {
    val _sql: String = "SELECT * FROM remote_blacklist_qr_info WHERE qr_consumer_device_number = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (qrNumber == null) {
      _statement.bindNull(_argIndex)
    }
    else {
      _statement.bindString(_argIndex, qrNumber)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfQrConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor,
          "qr_consumer_device_number")
      val _result: RemoteQrBlacklistInfo?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpQrConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfQrConsumerDeviceNumber)) {
          _tmpQrConsumerDeviceNumber = null
        }
        else {
          _tmpQrConsumerDeviceNumber = _cursor.getString(_cursorIndexOfQrConsumerDeviceNumber)
        }
        _result = RemoteQrBlacklistInfo(_tmpId,_tmpQrConsumerDeviceNumber!!)
      }
      else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public companion object {
    /**
     * The list is empty because the mapped columns are a Long and a String, both of which Room
     * maps without converters.
     */
    @JvmStatic
    public fun requiredConverters(): List<Class<*>> = emptyList()
  }
}
