/*
 * Stores QR records for consumer devices in compass_qr_info and reads them back as CpQrEntity
 * objects. Insert, update and delete go through adapters created in init and run in a transaction
 * that commits only when setTransactionSuccessful is reached. updateStatus uses a separate
 * reusable statement that changes only the status column of rows matched by device number. The
 * lookups by id, by exact device number and by device-number prefix plus account each take a
 * pooled query and map the first row, using Converters for status. They then release the cursor
 * and query in finally. countByQrStatus returns a count instead of an entity.
 */
package o

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.sylatix.compass.domain.models.CpQrStatus

/**
 * Implements CardStatusDao over one RoomDatabase; the entity id is an Int in Kotlin but goes
 * through SQLite's integer bind and read calls.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class QrInfoDaoImpl(
  __db: RoomDatabase,
) : CardStatusDao {
  /**
   * Shared by all adapters and by the status statement; assigned first in init.
   */
  private val __db: RoomDatabase

  private val __insertionAdapter: EntityInsertionAdapter<CpQrEntity>

  private val __deletionAdapter: EntityDeletionOrUpdateAdapter<CpQrEntity>

  private val __updateAdapter: EntityDeletionOrUpdateAdapter<CpQrEntity>

  /**
   * Holds the compiled status UPDATE; each acquire must be followed by a release so that later
   * calls can reuse the cached statement.
   */
  private val __updateStatusStatement: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapter =
        object : EntityInsertionAdapter<CpQrEntity>(__db) {
          // nullif(?, 0) sends an id of 0 as NULL so SQLite can assign the key; a duplicate
          // nonzero id makes OR ABORT throw.
          protected override fun createQuery(): String =
              "INSERT OR ABORT INTO `compass_qr_info` (`id`,`consumer_device_number`,`status`,`account_identifier`) VALUES (nullif(?, 0),?,?,?)"

          // The Int id is widened with toLong for binding; positions 1 to 4 match the column list
          // above, and nulls bind as NULL.
          protected override fun bind(statement: SupportSQLiteStatement, entity: CpQrEntity) {
            statement.bindLong(1, entity.id.toLong())
            if (entity.consumerDeviceNumber == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, entity.consumerDeviceNumber)
            }
            // status is stored as the text Converters produces; a null result writes NULL.
            val _tmp: String? = Converters.cpQrStatusToString(entity.status)
            if (_tmp == null) {
              statement.bindNull(3)
            } else {
              statement.bindString(3, _tmp)
            }
            if (entity.accountIdentifier == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, entity.accountIdentifier)
            }
          }
        }
    this.__deletionAdapter =
        object : EntityDeletionOrUpdateAdapter<CpQrEntity>(__db) {
          // Matches on id alone; the other fields of the entity do not affect which row is
          // deleted.
          protected override fun createQuery(): String = 
              "DELETE FROM `compass_qr_info` WHERE `id` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: CpQrEntity) {
            statement.bindLong(1, entity.id.toLong())
          }
        }
    this.__updateAdapter =
        object : EntityDeletionOrUpdateAdapter<CpQrEntity>(__db) {
          // id is both set and matched, so the update rewrites the other three columns of an
          // existing row and reports 0 rows when no row has that id.
          protected override fun createQuery(): String =
              "UPDATE OR ABORT `compass_qr_info` SET `id` = ?,`consumer_device_number` = ?,`status` = ?,`account_identifier` = ? WHERE `id` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: CpQrEntity) {
            statement.bindLong(1, entity.id.toLong())
            if (entity.consumerDeviceNumber == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, entity.consumerDeviceNumber)
            }
            val _tmp: String? = Converters.cpQrStatusToString(entity.status)
            if (_tmp == null) {
              statement.bindNull(3)
            } else {
              statement.bindString(3, _tmp)
            }
            if (entity.accountIdentifier == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, entity.accountIdentifier)
            }
            // Feeds the WHERE clause and repeats the id bound at position 1.
            statement.bindLong(5, entity.id.toLong())
          }
        }
    this.__updateStatusStatement =
        object : SharedSQLiteStatement(__db) {
          public override fun createQuery(): String {
            // Updates every row with that device number, not just one; a NULL device number
            // matches nothing, because = NULL is never true.
            val _query: String = "UPDATE compass_qr_info SET status = ? WHERE consumer_device_number =?"
            return _query
          }
        }
  }

  /**
   * A non-CpQrEntity argument throws ClassCastException before any transaction starts.
   */
  public override fun insertEntity(entity: CpQrEntity): Long = insertQrInfo(entity as CpQrEntity)

  /**
   * Delegates to updateQrInfo and returns the number of rows changed.
   */
  public override fun updateEntity(entity: CpQrEntity): Int = updateQrInfo(entity as CpQrEntity)

  /**
   * Deletes in its own transaction; a missing row is not an error.
   */
  public override fun deleteEntity(entity: CpQrEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapter.handle(entity as CpQrEntity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  private fun insertQrInfo(message: CpQrEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Returns the new SQLite row id; on a conflict the adapter throws before the commit mark, so
      // the insert rolls back.
      val _result: Long = __insertionAdapter.insertAndReturnId(message)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  private fun updateQrInfo(message: CpQrEntity): Int {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Number of rows the update changed.
      val _result: Int = __updateAdapter.handle(message)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Sets the status of all rows with deviceNumber and returns how many changed; for example, two
   * rows sharing the device number give 2. Arguments are bound before the transaction begins. The
   * statement is released after endTransaction in finally, so it returns to the shared slot even
   * when execution throws.
   */
  public override fun updateStatus(status: CpQrStatus, deviceNumber: String?): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __updateStatusStatement.acquire()
    var _argIndex: Int = 1
    val _tmp: String? = Converters.cpQrStatusToString(status)
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, _tmp)
    }
    _argIndex = 2
    if (deviceNumber == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, deviceNumber)
    }
    __db.beginTransaction()
    try {
      val _result: Int = _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
      __updateStatusStatement.release(_stmt)
    }
  }

  /**
   * Loads the row with the given id, or null. The device number, the converted status and the
   * account identifier are asserted with !!, so a NULL in any of them throws NullPointerException.
   */
  public override fun getQrInfoById(id: Long): CpQrEntity? {
    val _sql: String = "SELECT * FROM compass_qr_info WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    // The cursor is not copied and has no cancellation signal; it is closed in finally before the
    // query goes back to the pool.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Looked up by name because SELECT * fixes no column order; a missing column throws.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor,
          "consumer_device_number")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor,
          "account_identifier")
      val _result: CpQrEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        // Read with getInt to match the entity's Int id.
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
          _tmpConsumerDeviceNumber = null
        } else {
          _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
        }
        val _tmpStatus: CpQrStatus?
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus)
        }
        _tmpStatus = Converters.stringToCpQrStatus(_tmp)
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        _result =
            CpQrEntity(_tmpId,_tmpConsumerDeviceNumber!!,_tmpStatus!!,_tmpAccountIdentifier!!)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Same lookup as getQrInfoById, reached through the DAO's generic name.
   */
  public override fun getEntity(id: Long): CpQrEntity? = getQrInfoById(id)

  /**
   * Returns the first row whose device number equals the argument exactly, or null; a null
   * argument binds NULL and so finds nothing. With no ORDER BY, SQLite decides which of several
   * matching rows comes first.
   */
  public override fun findByDeviceNumber(deviceNumber: String?): CpQrEntity? {
    val _sql: String = "SELECT * FROM compass_qr_info WHERE consumer_device_number = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (deviceNumber == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, deviceNumber)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor,
          "consumer_device_number")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor,
          "account_identifier")
      val _result: CpQrEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
          _tmpConsumerDeviceNumber = null
        } else {
          _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
        }
        val _tmpStatus: CpQrStatus?
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus)
        }
        _tmpStatus = Converters.stringToCpQrStatus(_tmp)
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        _result =
            CpQrEntity(_tmpId,_tmpConsumerDeviceNumber!!,_tmpStatus!!,_tmpAccountIdentifier!!)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Finds the first row for accountId whose device number starts with prefix. The pattern is the
   * prefix followed by %, so a prefix of AB12 matches AB12345. SQLite's default LIKE ignores ASCII
   * case, and any % or _ inside prefix also acts as a wildcard. A null prefix or accountId gives
   * NULL comparisons, so the method returns null.
   */
  public override fun findByDeviceNumberPrefix(accountId: String?, prefix: String?): CpQrEntity?
      {
    val _sql: String =
        "SELECT * FROM compass_qr_info WHERE consumer_device_number LIKE ? || '%' AND account_identifier = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    // Placeholder 1 is the LIKE pattern and placeholder 2 the account, in the order they appear in
    // the SQL, which is the reverse of the parameter order.
    if (prefix == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, prefix)
    }
    _argIndex = 2
    if (accountId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, accountId)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor,
          "consumer_device_number")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor,
          "account_identifier")
      val _result: CpQrEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
          _tmpConsumerDeviceNumber = null
        } else {
          _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
        }
        val _tmpStatus: CpQrStatus?
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus)
        }
        _tmpStatus = Converters.stringToCpQrStatus(_tmp)
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        _result =
            CpQrEntity(_tmpId,_tmpConsumerDeviceNumber!!,_tmpStatus!!,_tmpAccountIdentifier!!)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Counts the account's QR records that have the given status.
   */
  public override fun countByQrStatus(qrStatus: CpQrStatus, accountId: String): Int {
    // COUNT(*) always yields one row; a status that converts to null binds NULL, which equals
    // nothing and gives 0.
    val _sql: String = "SELECT COUNT(*) FROM compass_qr_info WHERE status = ? AND account_identifier = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    val _tmp: String? = Converters.cpQrStatusToString(qrStatus)
    if (_tmp == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, _tmp)
    }
    // accountId is non-null by type, so it is bound directly with no null branch.
    _statement.bindString(2, accountId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // The 0 fallback applies only to an empty cursor.
      return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> {
      // Reports no type-converter classes for Room to supply to this DAO.
      return emptyList()
    }
  }
}
