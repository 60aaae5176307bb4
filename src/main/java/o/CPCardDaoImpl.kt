/*
 * Maps CPCardEntity objects to and from rows of the compass_card_info table through Room's SQLite
 * layer. The init block builds six reusable statement objects: insert, delete and full-row update
 * adapters keyed on id, plus three single-column UPDATE statements keyed on consumer_device_id or
 * consumer_device_number. Each write runs inside a transaction begun and ended in the same method,
 * and each shared statement is acquired before binding and released in a finally block. Reads bind
 * arguments into a pooled RoomSQLiteQuery, resolve column positions by name, rebuild entities from
 * the cursor, then close the cursor and release the query.
 */
package o

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.sylatix.compass.data.datasource.local.dao.CPCardDao
import com.sylatix.compass.data.datasource.local.entity.CPCardEntity
import com.sylatix.compass.domain.models.card.CardStatusEntity
import java.util.ArrayList
import java.util.Collections

/** DAO implementation backed by the `compass_card_info` table. */
public class CPCardDaoImpl(private val __db: RoomDatabase) : CPCardDao {
  /**
   * Writes new rows; built once in init and reused by insertAndReturnId for every insert.
   */
  private val __insertionAdapterOfCPCardEntity: EntityInsertionAdapter<CPCardEntity>

  /**
   * Deletes by primary key only; the other fields of the entity passed in play no part in which
   * row goes.
   */
  private val __deletionAdapterOfCPCardEntity: EntityDeletionOrUpdateAdapter<CPCardEntity>

  /**
   * Rewrites all six columns of the row whose id equals the entity's id.
   */
  private val __updateAdapterOfCPCardEntity: EntityDeletionOrUpdateAdapter<CPCardEntity>

  /**
   * Compiled once and shared: acquire() hands out the statement, and the matching release() lets
   * later calls reuse it. It sets passcode_status for rows matching a consumer_device_id.
   */
  private val __updateHandleStorage: SharedSQLiteStatement

  /**
   * Shared statement used by updateCardStatus to set status by consumer_device_id.
   */
  private val __updateHandleStorageLoaderDelegate: SharedSQLiteStatement

  /**
   * Shared statement used by updateCardStatusByConsumerDeviceNumber to set status by
   * consumer_device_number.
   */
  private val __updateHandleStorageTransformer: SharedSQLiteStatement

  /**
   * Each object holds only its SQL and bind logic; the statement itself is compiled against __db
   * when it is first acquired.
   */
  init {
    this.__insertionAdapterOfCPCardEntity = object : EntityInsertionAdapter<CPCardEntity>(__db) {
      // OR ABORT makes a constraint conflict fail the statement with an exception instead of
      // replacing or skipping the row. nullif(?, 0) turns an id of 0 into NULL, so an entity built
      // with id 0 gets its key assigned by SQLite, while any other id is stored as given.
      public override fun createQuery(): String =
          "INSERT OR ABORT INTO `compass_card_info` (`id`,`consumer_device_id`,`consumer_device_number`,`status`,`account_identifier`,`passcode_status`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Placeholders are numbered in column-list order, so positions 1 to 6 must stay aligned with
      // createQuery whenever columns are added or reordered.
      public override fun bind(statement: SupportSQLiteStatement, entity: CPCardEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpConsumerDeviceId: String? = entity.consumerDeviceId
        if (_tmpConsumerDeviceId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpConsumerDeviceId)
        }
        val _tmpConsumerDeviceNumber: String? = entity.consumerDeviceNumber
        if (_tmpConsumerDeviceNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpConsumerDeviceNumber)
        }
        // status goes through Converters.fromCardStatus; a null result is stored as SQL NULL
        // rather than being skipped.
        val _tmp: String? = Converters.fromCardStatus(entity.status)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp)
        }
        val _tmpAccountIdentifier: String? = entity.accountIdentifier
        if (_tmpAccountIdentifier == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpAccountIdentifier)
        }
        // The Boolean is stored as an integer: true binds 1 and false binds 0. Reads treat any
        // non-zero value as true.
        val _tmp_1: Int = if (entity.passcodeStatus) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
      }
    }
    this.__deletionAdapterOfCPCardEntity = object : EntityDeletionOrUpdateAdapter<CPCardEntity>(__db) {
      public override fun createQuery(): String = "DELETE FROM `compass_card_info` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: CPCardEntity) {
        // Binds only the id. handle returns the number of rows deleted, which deleteEntity does
        // not use.
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfCPCardEntity = object : EntityDeletionOrUpdateAdapter<CPCardEntity>(__db) {
      // The id is both written and used in the WHERE clause. Both values come from the same
      // entity, so the key never changes, and an entity whose id is absent from the table updates
      // 0 rows.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `compass_card_info` SET `id` = ?,`consumer_device_id` = ?,`consumer_device_number` = ?,`status` = ?,`account_identifier` = ?,`passcode_status` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: CPCardEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpConsumerDeviceId: String? = entity.consumerDeviceId
        if (_tmpConsumerDeviceId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpConsumerDeviceId)
        }
        val _tmpConsumerDeviceNumber: String? = entity.consumerDeviceNumber
        if (_tmpConsumerDeviceNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpConsumerDeviceNumber)
        }
        val _tmp: String? = Converters.fromCardStatus(entity.status)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp)
        }
        val _tmpAccountIdentifier: String? = entity.accountIdentifier
        if (_tmpAccountIdentifier == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpAccountIdentifier)
        }
        val _tmp_1: Int = if (entity.passcodeStatus) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        // The seventh placeholder is the WHERE id; for an entity with id 5, positions 1 and 7 both
        // bind 5.
        statement.bindLong(7, entity.id.toLong())
      }
    }
    // Matches on consumer_device_id, so every row sharing that value is updated, not just one.
    this.__updateHandleStorage = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE compass_card_info SET passcode_status = ? WHERE consumer_device_id =?"
    }
    this.__updateHandleStorageLoaderDelegate = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE compass_card_info SET status = ? WHERE consumer_device_id =?"
    }
    // Same status update as the previous statement, but matched on consumer_device_number.
    this.__updateHandleStorageTransformer = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE compass_card_info SET status = ? WHERE consumer_device_number =?"
    }
  }

  /**
   * Delegates to insertAndReturnId, which wraps the insert in a transaction and returns the row id
   * SQLite reports for the new row.
   */
  public override fun insertEntity(entity: CPCardEntity): Long = insertAndReturnId(entity)

  /**
   * Runs the delete in its own transaction. If handle throws, setTransactionSuccessful is skipped
   * and endTransaction rolls the change back.
   */
  public override fun deleteEntity(entity: CPCardEntity): Unit {
    // Fails fast if called inside a suspending Room transaction, where a blocking call like this
    // one is not allowed.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfCPCardEntity.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns the number of rows changed, or 0 when no row has the entity's id.
   */
  public override fun updateEntity(entity: CPCardEntity): Int = updateCard(entity)

  /**
   * Sets passcode_status to 1 or 0 on every row with the given consumer_device_id. The
   * affected-row count is not returned.
   */
  public override fun update(mValue: Boolean, consumerDeviceId: String) {
    __db.assertNotSuspendingTransaction()
    // The shared statement is acquired before binding. Its release sits in finally, so it is
    // returned even when execution throws.
    val _stmt: SupportSQLiteStatement = __updateHandleStorage.acquire()
    var _argIndex: Int = 1
    val _tmp: Int = if (mValue) 1 else 0
    _stmt.bindLong(_argIndex, _tmp.toLong())
    _argIndex = 2
    if (consumerDeviceId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, consumerDeviceId)
    }
    // The transaction starts after binding, so only executeUpdateDelete runs inside it. Without
    // setTransactionSuccessful, endTransaction rolls the update back.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __updateHandleStorage.release(_stmt)
    }
  }

  /**
   * Returns how many rows had their status rewritten; 0 means no row carries that
   * consumer_device_id.
   */
  public override fun updateCardStatus(status: CardStatusEntity, consumerDeviceId: String): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __updateHandleStorageLoaderDelegate.acquire()
    var _argIndex: Int = 1
    // Uses the same Converters.fromCardStatus conversion as the insert and update adapters, so the
    // stored text and the text written here agree.
    val _tmp: String? = Converters.fromCardStatus(status)
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, _tmp)
    }
    _argIndex = 2
    if (consumerDeviceId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, consumerDeviceId)
    }
    __db.beginTransaction()
    try {
      // The count is captured inside the try. It reaches the caller only after finally has ended
      // the transaction and released the statement.
      val _result: Int = _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
      __updateHandleStorageLoaderDelegate.release(_stmt)
    }
  }

  /**
   * Same flow as updateCardStatus, but matched on consumer_device_number through the third shared
   * statement. The return value is the number of rows changed, possibly 0.
   */
  public override fun updateCardStatusByConsumerDeviceNumber(status: CardStatusEntity, consumerDeviceNumber: String): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __updateHandleStorageTransformer.acquire()
    var _argIndex: Int = 1
    val _tmp: String? = Converters.fromCardStatus(status)
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, _tmp)
    }
    _argIndex = 2
    if (consumerDeviceNumber == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, consumerDeviceNumber)
    }
    __db.beginTransaction()
    try {
      val _result: Int = _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
      __updateHandleStorageTransformer.release(_stmt)
    }
  }

  /**
   * Looks up one card by primary key and returns null when no row has that id.
   */
  public override fun getEntity(id: Long): CPCardEntity? {
    val _sql: String = "SELECT * FROM compass_card_info WHERE id = ?"
    // Pooled query with one argument slot. It is released in finally, so the pool gets it back
    // even when reading fails.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    // Reads without opening a transaction. false means the cursor is not copied into memory first,
    // and null means no cancellation signal is used.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Column positions are resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result set lacks one of the names.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor,
          "consumer_device_id")
      val _cursorIndexOfConsumerDeviceNumber: Int =
          getColumnIndexOrThrow(_cursor, "consumer_device_number")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor,
          "account_identifier")
      val _cursorIndexOfPasscodeStatus: Int = getColumnIndexOrThrow(_cursor,
          "passcode_status")
      val _result: CPCardEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpConsumerDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceId)) {
          _tmpConsumerDeviceId = null
        } else {
          _tmpConsumerDeviceId = _cursor.getString(_cursorIndexOfConsumerDeviceId)
        }
        val _tmpConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
          _tmpConsumerDeviceNumber = null
        } else {
          _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
        }
        val _tmpStatus: CardStatusEntity
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus)
        }
        // The !! requires the converted status to be non-null. A NULL status column, or any text
        // that Converters.toCardStatus maps to null, throws NullPointerException here.
        _tmpStatus = Converters.toCardStatus(_tmp)!!
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        val _tmpPasscodeStatus: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfPasscodeStatus)
        _tmpPasscodeStatus = _tmp_1 != 0
        // The entity takes a non-null device id, device number and account identifier. A NULL in
        // any of those columns makes the !! throw instead of producing a partial entity.
        _result = CPCardEntity(_tmpId, _tmpConsumerDeviceId!!, _tmpConsumerDeviceNumber!!, _tmpStatus,
            _tmpAccountIdentifier!!, _tmpPasscodeStatus)
      } else {
        _result = null
      }
      return _result
    } finally {
      // Cleanup runs whether mapping succeeded or threw: the cursor is closed first, then the
      // pooled query is released.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the first row with an exact consumer_device_id match, or null. With no ORDER BY, which
   * of several matching rows comes first is up to SQLite.
   */
  public override fun fetchCPCard(consumerDeviceId: String): CPCardEntity? {
    val _sql: String = "SELECT * FROM compass_card_info WHERE consumer_device_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (consumerDeviceId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, consumerDeviceId)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor,
          "consumer_device_id")
      val _cursorIndexOfConsumerDeviceNumber: Int =
          getColumnIndexOrThrow(_cursor, "consumer_device_number")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor,
          "account_identifier")
      val _cursorIndexOfPasscodeStatus: Int = getColumnIndexOrThrow(_cursor,
          "passcode_status")
      val _result: CPCardEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpConsumerDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceId)) {
          _tmpConsumerDeviceId = null
        } else {
          _tmpConsumerDeviceId = _cursor.getString(_cursorIndexOfConsumerDeviceId)
        }
        val _tmpConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
          _tmpConsumerDeviceNumber = null
        } else {
          _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
        }
        val _tmpStatus: CardStatusEntity
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus)
        }
        // Same non-null status rule as getEntity: a status that converts to null throws rather
        // than yielding null.
        _tmpStatus = Converters.toCardStatus(_tmp)!!
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        val _tmpPasscodeStatus: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfPasscodeStatus)
        _tmpPasscodeStatus = _tmp_1 != 0
        _result = CPCardEntity(_tmpId, _tmpConsumerDeviceId!!, _tmpConsumerDeviceNumber!!, _tmpStatus,
            _tmpAccountIdentifier!!, _tmpPasscodeStatus)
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
   * Exact match on consumer_device_number, with the same single-row result, null-when-absent
   * behaviour and non-null column rules as fetchCPCard.
   */
  public override fun fetchCPCardByConsumerDeviceNumber(consumerDeviceNumber: String): CPCardEntity? {
    val _sql: String = "SELECT * FROM compass_card_info WHERE consumer_device_number = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (consumerDeviceNumber == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, consumerDeviceNumber)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor,
          "consumer_device_id")
      val _cursorIndexOfConsumerDeviceNumber: Int =
          getColumnIndexOrThrow(_cursor, "consumer_device_number")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor,
          "account_identifier")
      val _cursorIndexOfPasscodeStatus: Int = getColumnIndexOrThrow(_cursor,
          "passcode_status")
      val _result: CPCardEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpConsumerDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceId)) {
          _tmpConsumerDeviceId = null
        } else {
          _tmpConsumerDeviceId = _cursor.getString(_cursorIndexOfConsumerDeviceId)
        }
        val _tmpConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
          _tmpConsumerDeviceNumber = null
        } else {
          _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
        }
        val _tmpStatus: CardStatusEntity
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus)
        }
        // Same !! rule applies here: a NULL or unconvertible status aborts the lookup with an
        // exception.
        _tmpStatus = Converters.toCardStatus(_tmp)!!
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        val _tmpPasscodeStatus: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfPasscodeStatus)
        _tmpPasscodeStatus = _tmp_1 != 0
        _result = CPCardEntity(_tmpId, _tmpConsumerDeviceId!!, _tmpConsumerDeviceNumber!!, _tmpStatus,
            _tmpAccountIdentifier!!, _tmpPasscodeStatus)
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
   * Collects every card for one account identifier. It returns an empty list, not null, when
   * nothing matches.
   */
  public override fun fetchCPCardByAccountId(accountId: String): List<CPCardEntity> {
    val _sql: String = "SELECT * FROM compass_card_info WHERE account_identifier = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (accountId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, accountId)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor,
          "consumer_device_id")
      val _cursorIndexOfConsumerDeviceNumber: Int =
          getColumnIndexOrThrow(_cursor, "consumer_device_number")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor,
          "account_identifier")
      val _cursorIndexOfPasscodeStatus: Int = getColumnIndexOrThrow(_cursor,
          "passcode_status")
      // Sized from the cursor's row count up front, so the list does not grow while it is filled.
      val _result: MutableList<CPCardEntity> = ArrayList<CPCardEntity>(_cursor.getCount())
      // The cursor starts before the first row, so each moveToNext reads the next row. A mapping
      // failure on any row aborts the whole call, and no partial list is returned.
      while (_cursor.moveToNext()) {
        val _item: CPCardEntity
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpConsumerDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceId)) {
          _tmpConsumerDeviceId = null
        } else {
          _tmpConsumerDeviceId = _cursor.getString(_cursorIndexOfConsumerDeviceId)
        }
        val _tmpConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
          _tmpConsumerDeviceNumber = null
        } else {
          _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
        }
        val _tmpStatus: CardStatusEntity
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus)
        }
        _tmpStatus = Converters.toCardStatus(_tmp)!!
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        val _tmpPasscodeStatus: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfPasscodeStatus)
        _tmpPasscodeStatus = _tmp_1 != 0
        // The same non-null requirements as the single-row lookups apply to every row of the
        // account.
        _item = CPCardEntity(_tmpId, _tmpConsumerDeviceId!!, _tmpConsumerDeviceNumber!!, _tmpStatus,
            _tmpAccountIdentifier!!, _tmpPasscodeStatus)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * accountID is bound to the second slot even though it is the first parameter, because the SQL
   * places the device id condition first.
   */
  public override fun fetchCardByConsumerDeviceIdAndAccountId(accountID: String, consumerDeviceId: String?): CPCardEntity? {
    // Matches rows whose consumer device id starts with the given value.
    val _sql: String =
        "SELECT * FROM compass_card_info WHERE consumer_device_id LIKE ? || '%' AND account_identifier = ?"
    // Two argument slots: slot 1 is the device id prefix and slot 2 is the account identifier.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    // A null consumerDeviceId binds NULL. NULL || '%' is NULL, so LIKE matches no row and the
    // method returns null.
    if (consumerDeviceId == null) {
      _statement.bindNull(_argIndex)
    } else {
      // SQLite LIKE ignores ASCII letter case by default, and any % or _ inside the value also act
      // as wildcards. For example, "ab" matches a stored "AB12", but only when account_identifier
      // equals the account argument exactly.
      _statement.bindString(_argIndex, consumerDeviceId)
    }
    _argIndex = 2
    if (accountID == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, accountID)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor,
          "consumer_device_id")
      val _cursorIndexOfConsumerDeviceNumber: Int =
          getColumnIndexOrThrow(_cursor, "consumer_device_number")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor,
          "account_identifier")
      val _cursorIndexOfPasscodeStatus: Int = getColumnIndexOrThrow(_cursor,
          "passcode_status")
      val _result: CPCardEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpConsumerDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceId)) {
          _tmpConsumerDeviceId = null
        } else {
          _tmpConsumerDeviceId = _cursor.getString(_cursorIndexOfConsumerDeviceId)
        }
        val _tmpConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
          _tmpConsumerDeviceNumber = null
        } else {
          _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
        }
        val _tmpStatus: CardStatusEntity
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus)
        }
        _tmpStatus = Converters.toCardStatus(_tmp)!!
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        val _tmpPasscodeStatus: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfPasscodeStatus)
        _tmpPasscodeStatus = _tmp_1 != 0
        // A prefix match can return a row whose device id is longer than the value passed; callers
        // get that full stored id in the entity.
        _result = CPCardEntity(_tmpId, _tmpConsumerDeviceId!!, _tmpConsumerDeviceNumber!!, _tmpStatus,
            _tmpAccountIdentifier!!, _tmpPasscodeStatus)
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
   * Prefix match on consumer_device_number within one account. consumerDeviceNumber goes to slot 1
   * and accountID to slot 2.
   */
  public override fun fetchCardByConsumerDeviceNumberAndAccountId(accountID: String, consumerDeviceNumber: String): CPCardEntity? {
    // Matches rows whose consumer device number starts with the given value.
    val _sql: String =
        "SELECT * FROM compass_card_info WHERE consumer_device_number LIKE ? || '%' AND account_identifier = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (consumerDeviceNumber == null) {
      _statement.bindNull(_argIndex)
    } else {
      // The value is bound as a string and becomes the start of a LIKE pattern, so "12" matches
      // stored numbers "12", "123" and "12AB".
      _statement.bindString(_argIndex, consumerDeviceNumber)
    }
    _argIndex = 2
    if (accountID == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, accountID)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor,
          "consumer_device_id")
      val _cursorIndexOfConsumerDeviceNumber: Int =
          getColumnIndexOrThrow(_cursor, "consumer_device_number")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor,
          "account_identifier")
      val _cursorIndexOfPasscodeStatus: Int = getColumnIndexOrThrow(_cursor,
          "passcode_status")
      val _result: CPCardEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpConsumerDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceId)) {
          _tmpConsumerDeviceId = null
        } else {
          _tmpConsumerDeviceId = _cursor.getString(_cursorIndexOfConsumerDeviceId)
        }
        val _tmpConsumerDeviceNumber: String?
        if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
          _tmpConsumerDeviceNumber = null
        } else {
          _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
        }
        val _tmpStatus: CardStatusEntity
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus)
        }
        _tmpStatus = Converters.toCardStatus(_tmp)!!
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        val _tmpPasscodeStatus: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfPasscodeStatus)
        _tmpPasscodeStatus = _tmp_1 != 0
        // The rebuilt entity keeps the full stored device number, not the prefix that was searched
        // for.
        _result = CPCardEntity(_tmpId, _tmpConsumerDeviceId!!, _tmpConsumerDeviceNumber!!, _tmpStatus,
            _tmpAccountIdentifier!!, _tmpPasscodeStatus)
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
   * Opens its own transaction around the insert. An OR ABORT conflict throws out of
   * insertAndReturnId, which skips setTransactionSuccessful, so nothing is committed.
   */
  private fun insertAndReturnId(entity: CPCardEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The adapter binds the entity through the insertion adapter's bind above and returns the id
      // of the inserted row.
      val _result: Long = __insertionAdapterOfCPCardEntity.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * _total starts at 0 and gains the rows changed by handle, so the result is 0 when the id is
   * absent from the table.
   */
  private fun updateCard(entity: CPCardEntity): Int {
    var _total: Int = 0
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle runs the UPDATE bound by the update adapter, matched on the entity's own id.
      _total += __updateAdapterOfCPCardEntity.handle(entity)
      __db.setTransactionSuccessful()
      return _total
    } finally {
      __db.endTransaction()
    }
  }

  public companion object {
    /**
     * Returns the shared immutable empty list on each call.
     */
    @JvmStatic
    public fun emptyClasses(): List<Class<*>> = Collections.emptyList()
  }
}
