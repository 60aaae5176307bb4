/*
 * Stores and reads card blacklist rows in the remote_blacklist_card_info table through Room, with
 * each write running in its own transaction. The init block builds three statement adapters once:
 * insert-or-replace, update and delete. The write methods pass entities to these adapters between
 * beginTransaction and endTransaction. Reads build a pooled query and map the first cursor row
 * into a CardBlacklistInfo, then close the cursor and release the query in finally. The generic
 * members getEntity, insertEntity and updateEntity only forward to findById, insert and update.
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

public class CardBlacklistDaoImpl(
  __db: RoomDatabase
) : CardBlacklistDao {
  /**
   * Database that every adapter and query in this class runs against; it is assigned once in init
   * and never replaced.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfCardBlacklistInfo: EntityInsertionAdapter<CardBlacklistInfo>

  private val __updateAdapterOfCardBlacklistInfo: EntityDeletionOrUpdateAdapter<CardBlacklistInfo>

  private val __deleteAdapterOfCardBlacklistInfo: EntityDeletionOrUpdateAdapter<CardBlacklistInfo>

  init {
    this.__db = __db
    this.__insertAdapterOfCardBlacklistInfo = object : EntityInsertionAdapter<CardBlacklistInfo>(__db)
        {
      // nullif(?, 0) writes NULL in place of an id of 0, so an id of 0 is stored as NULL while an
      // id of 7 is stored as 7. OR REPLACE makes a row that clashes with an existing one on a
      // uniqueness constraint replace that row instead of failing.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `remote_blacklist_card_info` (`id`,`card_consumer_device_id`,`card_consumer_device_number`) VALUES (nullif(?, 0),?,?)"

      // Placeholders are numbered from 1 in column order: id, device id, device number. Null
      // strings are bound as SQL NULL instead of being passed to bindString.
      public override fun bind(statement: SupportSQLiteStatement, entity: CardBlacklistInfo) {
        statement.bindLong(1, entity.id)
        if (entity.consumerDeviceId == null) {
          statement.bindNull(2)
        }
        else {
          statement.bindString(2, entity.consumerDeviceId)
        }
        if (entity.consumerDeviceNumber == null) {
          statement.bindNull(3)
        }
        else {
          statement.bindString(3, entity.consumerDeviceNumber)
        }
      }
    }
    this.__updateAdapterOfCardBlacklistInfo = object : EntityDeletionOrUpdateAdapter<CardBlacklistInfo>(__db)
        {
      // OR ABORT makes a constraint violation undo this one statement and throw. The WHERE clause
      // matches on the entity's own id, so a row's id is rewritten with the value it already has.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `remote_blacklist_card_info` SET `id` = ?,`card_consumer_device_id` = ?,`card_consumer_device_number` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: CardBlacklistInfo) {
        statement.bindLong(1, entity.id)
        if (entity.consumerDeviceId == null) {
          statement.bindNull(2)
        }
        else {
          statement.bindString(2, entity.consumerDeviceId)
        }
        if (entity.consumerDeviceNumber == null) {
          statement.bindNull(3)
        }
        else {
          statement.bindString(3, entity.consumerDeviceNumber)
        }
        // The fourth placeholder is the WHERE id, bound from the same field as the first; an id of
        // 5 gives SET id = 5 … WHERE id = 5.
        statement.bindLong(4, entity.id)
      }
    }
    this.__deleteAdapterOfCardBlacklistInfo = object : EntityDeletionOrUpdateAdapter<CardBlacklistInfo>(__db)
        {
      // Rows are matched by id alone; the entity's device fields play no part in the delete.
      public override fun createQuery(): String = "DELETE FROM `remote_blacklist_card_info` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: CardBlacklistInfo) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  public override fun insert(card: CardBlacklistInfo): Long {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter returns the row id produced by this insert, including when OR REPLACE swapped
      // out an older row.
      val _result: Long = __insertAdapterOfCardBlacklistInfo.insertAndReturnId(card);
      // Only this call lets the transaction commit; if the insert throws, endTransaction in
      // finally rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows go in one transaction, so one failing insert rolls back the whole list. The array
   * holds one id per input in input order, and an empty list gives an empty array.
   */
  public override fun insertAndReturnIds(list: List<CardBlacklistInfo>): Array<Long> {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      val _result: Array<Long> = __insertAdapterOfCardBlacklistInfo.insertAndReturnIdsArrayBox(list) as Array<Long>
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has the entity's id.
   */
  private fun update(card: CardBlacklistInfo): Int {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      val _total: Int = __updateAdapterOfCardBlacklistInfo.handle(card);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The row count from handle is dropped, so deleting a row that does not exist does nothing and
   * reports nothing.
   */
  public override fun deleteEntity(entity: CardBlacklistInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deleteAdapterOfCardBlacklistInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public override fun getEntity(id: Long): CardBlacklistInfo? = findById(id)

  public override fun insertEntity(entity: CardBlacklistInfo): Long {
    return insert(entity)
  }

  public override fun updateEntity(entity: CardBlacklistInfo): Int {
    return update(entity)
  }

  /**
   * Returns null when no row has the id. Both device columns must be non-NULL when read, because
   * the !! on either one throws for a stored NULL.
   */
  private fun findById(id: Long): CardBlacklistInfo? {
    val _sql: String = "SELECT * FROM remote_blacklist_card_info WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    // false asks Room not to copy the cursor, and null passes no cancellation signal.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Columns are located by name, so the mapping does not rely on SELECT * column order; a
      // missing column makes the lookup throw.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfCardConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor,
          "card_consumer_device_id")
      val _cursorIndexOfCardConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor,
          "card_consumer_device_number")
      val _result: CardBlacklistInfo?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpCardConsumerDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfCardConsumerDeviceId)) {
          _tmpCardConsumerDeviceId = null
        }
        else {
          _tmpCardConsumerDeviceId = _cursor.getString(_cursorIndexOfCardConsumerDeviceId)
        }
        val _tmpCardConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfCardConsumerDeviceNumber)) {
          _tmpCardConsumerDeviceNumber = null
        }
        else {
          _tmpCardConsumerDeviceNumber = _cursor.getString(_cursorIndexOfCardConsumerDeviceNumber)
        }
        _result = CardBlacklistInfo(_tmpId,_tmpCardConsumerDeviceId!!,_tmpCardConsumerDeviceNumber!!)
      }
      else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed before the pooled query goes back to Room, on both the return path
      // and the exception path.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Device numbers are compared exactly. If several rows share a number, only the first row the
   * cursor returns is mapped, and the query sets no order among them.
   */
  public override fun findByCardNumber(cardNumber: String): CardBlacklistInfo? {
    val _sql: String =
        "SELECT * FROM remote_blacklist_card_info WHERE card_consumer_device_number = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (cardNumber == null) {
      _statement.bindNull(_argIndex)
    }
    else {
      _statement.bindString(_argIndex, cardNumber)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfCardConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor,
          "card_consumer_device_id")
      val _cursorIndexOfCardConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor,
          "card_consumer_device_number")
      val _result: CardBlacklistInfo?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpCardConsumerDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfCardConsumerDeviceId)) {
          _tmpCardConsumerDeviceId = null
        }
        else {
          _tmpCardConsumerDeviceId = _cursor.getString(_cursorIndexOfCardConsumerDeviceId)
        }
        val _tmpCardConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfCardConsumerDeviceNumber)) {
          _tmpCardConsumerDeviceNumber = null
        }
        else {
          _tmpCardConsumerDeviceNumber = _cursor.getString(_cursorIndexOfCardConsumerDeviceNumber)
        }
        _result = CardBlacklistInfo(_tmpId,_tmpCardConsumerDeviceId!!,_tmpCardConsumerDeviceNumber!!)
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
     * Empty because every mapped column is a Long or a String, which need no type converter.
     */
    @JvmStatic
    public fun requiredConverters(): List<Class<*>> = emptyList()
  }
}
