/*
 * Stores consent records in the consent table and reads them back as ConsentEntity objects. Three
 * adapters are built once in init. They hold the insert, delete and update SQL and bind entity
 * fields by position. The write methods wrap these adapters in a database transaction that commits
 * only when setTransactionSuccessful is reached. The read methods take a pooled query, bind the
 * arguments and map the first cursor row, using Converters for the enum columns; they then close
 * the cursor and release the query in finally. Every call blocks and runs on the caller's thread.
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
import com.sylatix.compass.data.datasource.local.dao.ConsentDao
import com.sylatix.compass.data.datasource.local.entity.ConsentEntity
import com.sylatix.compass.domain.models.ConsentType
import com.sylatix.compass.domain.models.ConsentValue

/**
 * Implements ConsentDao against a single RoomDatabase; every adapter and query below uses that
 * instance, so all writes follow its transactions.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ConsentDaoImpl(
  __db: RoomDatabase,
) : ConsentDao {
  /**
   * Database handle for transactions, adapter construction and every query; assigned first in
   * init, before the adapters that capture it are built.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT statement; as a Room shared statement it compiles the SQL on first use and
   * reuses it on later calls.
   */
  private val __insertionAdapter: EntityInsertionAdapter<ConsentEntity>

  /**
   * Deletes by primary key only; the other fields of the passed entity have no effect.
   */
  private val __deletionAdapter: EntityDeletionOrUpdateAdapter<ConsentEntity>

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private val __updateAdapter: EntityDeletionOrUpdateAdapter<ConsentEntity>

  init {
    this.__db = __db
    this.__insertionAdapter =
        object : EntityInsertionAdapter<ConsentEntity>(__db) {
          // nullif(?, 0) turns an entity id of 0 into NULL, so SQLite can assign the row id when
          // id is the integer primary key, while a nonzero id is inserted as given. OR ABORT makes
          // a conflict, such as an existing id, throw and end the statement.
          protected override fun createQuery(): String =
              "INSERT OR ABORT INTO `consent` (`id`,`consentId`,`cpAccountMetadataId`,`consentType`,`consentValue`,`timestamp`,`programId`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

          // Placeholders 1 to 7 follow the column list of the query above; a null field is bound
          // as SQL NULL rather than skipped, so the positions never shift.
          protected override fun bind(statement: SupportSQLiteStatement, entity: ConsentEntity) {
            statement.bindLong(1, entity.id)
            if (entity.consentId == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, entity.consentId)
            }
            if (entity.cpAccountMetadataId == null) {
              statement.bindNull(3)
            } else {
              statement.bindLong(3, entity.cpAccountMetadataId!!)
            }
            // Enum fields are stored as the text that Converters returns; a null result is written
            // as NULL.
            val _tmp: String? = Converters.consentTypeToString(entity.consentType)
            if (_tmp == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmp)
            }
            val _tmp_1: String? = Converters.consentValueToString(entity.consentValue)
            if (_tmp_1 == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmp_1)
            }
            if (entity.timeStamp == null) {
              statement.bindNull(6)
            } else {
              statement.bindString(6, entity.timeStamp)
            }
            if (entity.programId == null) {
              statement.bindNull(7)
            } else {
              statement.bindString(7, entity.programId!!)
            }
          }
        }
    this.__deletionAdapter =
        object : EntityDeletionOrUpdateAdapter<ConsentEntity>(__db) {
          protected override fun createQuery(): String = 
              "DELETE FROM `consent` WHERE `id` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: ConsentEntity) {
            statement.bindLong(1, entity.id)
          }
        }
    this.__updateAdapter =
        object : EntityDeletionOrUpdateAdapter<ConsentEntity>(__db) {
          // The id appears both in SET and in WHERE with the same value, so the row keeps its key;
          // when no row has that id nothing changes and the count is 0.
          protected override fun createQuery(): String =
              "UPDATE OR ABORT `consent` SET `id` = ?,`consentId` = ?,`cpAccountMetadataId` = ?,`consentType` = ?,`consentValue` = ?,`timestamp` = ?,`programId` = ? WHERE `id` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: ConsentEntity) {
            statement.bindLong(1, entity.id)
            if (entity.consentId == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, entity.consentId)
            }
            if (entity.cpAccountMetadataId == null) {
              statement.bindNull(3)
            } else {
              statement.bindLong(3, entity.cpAccountMetadataId!!)
            }
            val _tmp: String? = Converters.consentTypeToString(entity.consentType)
            if (_tmp == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmp)
            }
            val _tmp_1: String? = Converters.consentValueToString(entity.consentValue)
            if (_tmp_1 == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmp_1)
            }
            if (entity.timeStamp == null) {
              statement.bindNull(6)
            } else {
              statement.bindString(6, entity.timeStamp)
            }
            if (entity.programId == null) {
              statement.bindNull(7)
            } else {
              statement.bindString(7, entity.programId!!)
            }
            // Position 8 feeds the WHERE clause and repeats the id bound at position 1.
            statement.bindLong(8, entity.id)
          }
        }
  }

  /**
   * Delegates to insertConsent and returns the row id of the inserted row.
   */
  public override fun insertEntity(entity: ConsentEntity): Long = insertConsent(entity as ConsentEntity)

  /**
   * Delegates to updateConsent and returns the number of rows the update changed.
   */
  public override fun updateEntity(entity: ConsentEntity): Int = updateConsent(entity as ConsentEntity)

  /**
   * Deletes the row whose id matches; an id with no row finishes without error and commits an
   * empty transaction.
   */
  public override fun deleteEntity(entity: ConsentEntity) {
    // Room guard that throws IllegalStateException when this blocking call comes from the
    // coroutine context of a suspending transaction but runs outside that transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapter.handle(entity as ConsentEntity)
      // Marks the work for commit; an exception from the adapter skips this line, so
      // endTransaction in finally rolls the delete back.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  private fun insertConsent(entity: ConsentEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Returns the SQLite row id of the new row, which is the generated key when id was 0.
      val _result: Long = __insertionAdapter.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes every listed row in one transaction; if any delete throws, the earlier deletes are
   * rolled back too, and an empty list commits nothing.
   */
  public override fun deleteEntities(list: List<ConsentEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapter.handleMultiple(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  private fun updateConsent(entity: ConsentEntity): Int {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle returns the number of rows the UPDATE changed.
      val _result: Int = __updateAdapter.handle(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Loads the row with the given id, or null when there is none. Each non-null ConsentEntity field
   * is asserted with !!, so a row whose consentId, consentValue, timestamp or converted
   * consentType is NULL throws NullPointerException instead of returning.
   */
  public override fun getEntity(id: Long): ConsentEntity? {
    val _sql: String = "SELECT * FROM consent WHERE id=?"
    // Takes a query object from Room's shared pool, sized for one argument; it must be released
    // after use, which the finally block does.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    // Runs the query with no cursor copy and no cancellation signal.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Columns are looked up by name because SELECT * gives no fixed order; a missing column
      // throws IllegalArgumentException.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfConsentId: Int = getColumnIndexOrThrow(_cursor, "consentId")
      val _cursorIndexOfCpAccountMetadataId: Int = getColumnIndexOrThrow(_cursor,
          "cpAccountMetadataId")
      val _cursorIndexOfConsentType: Int = getColumnIndexOrThrow(_cursor, "consentType")
      val _cursorIndexOfConsentValue: Int = getColumnIndexOrThrow(_cursor, "consentValue")
      val _cursorIndexOfTimeStamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfProgramId: Int = getColumnIndexOrThrow(_cursor, "programId")
      val _result: ConsentEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpConsentId: String?
        if (_cursor.isNull(_cursorIndexOfConsentId)) {
          _tmpConsentId = null
        } else {
          _tmpConsentId = _cursor.getString(_cursorIndexOfConsentId)
        }
        val _tmpCpAccountMetadataId: Long?
        if (_cursor.isNull(_cursorIndexOfCpAccountMetadataId)) {
          _tmpCpAccountMetadataId = null
        } else {
          _tmpCpAccountMetadataId = _cursor.getLong(_cursorIndexOfCpAccountMetadataId)
        }
        val _tmpConsentType: ConsentType
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfConsentType)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConsentType)
        }
        // A null result from Converters makes !! throw NullPointerException here.
        _tmpConsentType = Converters.stringToConsentType(_tmp)!!
        val _tmpConsentValue: ConsentValue?
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfConsentValue)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfConsentValue)
        }
        _tmpConsentValue = Converters.stringToConsentValue(_tmp_1)
        val _tmpTimeStamp: String?
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null
        } else {
          _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp)
        }
        val _tmpProgramId: String?
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _tmpProgramId = null
        } else {
          _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId)
        }
        _result = ConsentEntity(_tmpId,_tmpConsentId!!,_tmpCpAccountMetadataId,_tmpConsentType,_tmpConsentValue!!,_tmpTimeStamp!!,_tmpProgramId)
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed before the query goes back to the pool, on success and on exception
      // alike.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the first row whose consentId equals guid, or null. With no ORDER BY, SQLite decides
   * which row comes first when several share a consentId; NULL columns throw as in getEntity.
   */
  public override fun getConsentFromGUID(guid: String): ConsentEntity? {
    val _sql: String = "SELECT * FROM consent WHERE consentId=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (guid == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, guid)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfConsentId: Int = getColumnIndexOrThrow(_cursor, "consentId")
      val _cursorIndexOfCpAccountMetadataId: Int = getColumnIndexOrThrow(_cursor,
          "cpAccountMetadataId")
      val _cursorIndexOfConsentType: Int = getColumnIndexOrThrow(_cursor, "consentType")
      val _cursorIndexOfConsentValue: Int = getColumnIndexOrThrow(_cursor, "consentValue")
      val _cursorIndexOfTimeStamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfProgramId: Int = getColumnIndexOrThrow(_cursor, "programId")
      val _result: ConsentEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpConsentId: String?
        if (_cursor.isNull(_cursorIndexOfConsentId)) {
          _tmpConsentId = null
        } else {
          _tmpConsentId = _cursor.getString(_cursorIndexOfConsentId)
        }
        val _tmpCpAccountMetadataId: Long?
        if (_cursor.isNull(_cursorIndexOfCpAccountMetadataId)) {
          _tmpCpAccountMetadataId = null
        } else {
          _tmpCpAccountMetadataId = _cursor.getLong(_cursorIndexOfCpAccountMetadataId)
        }
        val _tmpConsentType: ConsentType
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfConsentType)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConsentType)
        }
        _tmpConsentType = Converters.stringToConsentType(_tmp)!!
        val _tmpConsentValue: ConsentValue?
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfConsentValue)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfConsentValue)
        }
        _tmpConsentValue = Converters.stringToConsentValue(_tmp_1)
        val _tmpTimeStamp: String?
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null
        } else {
          _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp)
        }
        val _tmpProgramId: String?
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _tmpProgramId = null
        } else {
          _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId)
        }
        _result = ConsentEntity(_tmpId,_tmpConsentId!!,_tmpCpAccountMetadataId,_tmpConsentType,_tmpConsentValue!!,_tmpTimeStamp!!,_tmpProgramId)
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
   * Counts other consents of the same type whose timestamp is at or after the given one. Example:
   * three rows of that type exist, one with the same consentId, one earlier and one later. The
   * result is 1, because the same-id row is excluded and the earlier one fails the time test.
   */
  public override fun isNewerConsentPresent(
    consentId: String,
    consentType: ConsentType,
    timestamp: String,
  ): Int {
    // datetime() normalizes both sides to whole seconds before comparing, so a row in the same
    // second counts. Text that datetime cannot parse gives NULL, which drops that row, and an
    // unparseable argument makes the count 0. Rows with a NULL consentId also fail the <> test and
    // are not counted.
    val _sql: String =
        "SELECT COUNT(*) FROM consent WHERE datetime(timestamp) >= datetime(?) AND consentId <> ? AND consentType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    if (timestamp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, timestamp)
    }
    _argIndex = 2
    if (consentId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, consentId)
    }
    _argIndex = 3
    // consentType is compared as the same converted text that the adapters store.
    val _tmp: String? = Converters.consentTypeToString(consentType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      // COUNT(*) returns exactly one row, so the 0 branch covers only an empty cursor.
      if (_cursor.moveToFirst()) {
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(0)
        _result = _tmp_1
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> {
      return emptyList()
    }
  }
}
