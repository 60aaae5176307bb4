/*
 * Stores rows of the cp_account_metadata table through a Room database and reads them back as
 * CPAccountMetaDataEntity objects. Writes go through three adapters built once in init, and each
 * write runs in its own transaction, so a thrown error rolls it back. Each public read binds its
 * arguments into a pooled RoomSQLiteQuery and maps the cursor row by row, column by column. It
 * then closes the cursor and releases the statement in finally. getCPAccountMetadataConsentsData
 * also works inside one transaction. It gathers keys from its result, has two private batched
 * lookups fill in the consent for each metadata id and the role for each r_id, and then joins them
 * by key on a second pass over the same cursor.
 */
package o

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.sylatix.compass.data.datasource.local.dao.CPAccountMetadataDao
import com.sylatix.compass.data.datasource.local.entity.CPAccountMetaDataEntity
import com.sylatix.compass.data.datasource.local.entity.ConsentEntity
import com.sylatix.compass.domain.models.ConsentType
import com.sylatix.compass.domain.models.ConsentValue

class CPAccountMetadataDaoImpl(private val __db: RoomDatabase) : CPAccountMetadataDao {
  /**
   * Holds the INSERT statement and binds one entity to it; insertEntity uses it to write a row and
   * get back its new rowid.
   */
  private val __insertionAdapterOfCPAccountMetaDataEntity: EntityInsertionAdapter<CPAccountMetaDataEntity>

  /**
   * Deletes by primary key only; the other fields of the entity passed in are never read.
   */
  private val __deletionAdapterOfCPAccountMetaDataEntity: EntityDeletionOrUpdateAdapter<CPAccountMetaDataEntity>

  /**
   * Rewrites all four columns of the row whose id matches the entity's id.
   */
  private val __updateAdapterOfCPAccountMetaDataEntity: EntityDeletionOrUpdateAdapter<CPAccountMetaDataEntity>

  init {
    // nullif(?, 0) turns a bound id of 0 into NULL, so for an integer primary key SQLite assigns
    // the next rowid; any other id is inserted as given. OR ABORT makes a constraint conflict,
    // such as a duplicate id, throw instead of replacing the existing row.
    this.__insertionAdapterOfCPAccountMetaDataEntity = object : EntityInsertionAdapter<CPAccountMetaDataEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `cp_account_metadata` (`id`,`account_identifier`,`program_guid`,`r_id`) VALUES (nullif(?, 0),?,?,?)"

      // Parameters are bound in the column order of the INSERT: 1 id, 2 account_identifier, 3
      // program_guid, 4 r_id; a null field is bound as SQL NULL.
      protected override fun bind(statement: SupportSQLiteStatement, entity: CPAccountMetaDataEntity) {
        statement.bindLong(1, entity.id)
        if (entity.accountIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.accountIdentifier)
        }
        if (entity.programGUID == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.programGUID)
        }
        if (entity.rId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.rId)
        }
      }
    }
    this.__deletionAdapterOfCPAccountMetaDataEntity = object : EntityDeletionOrUpdateAdapter<CPAccountMetaDataEntity>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `cp_account_metadata` WHERE `id` = ?"

      // Only parameter 1 is bound, matching the single placeholder in the WHERE clause.
      protected override fun bind(statement: SupportSQLiteStatement, entity: CPAccountMetaDataEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    // id appears both in SET and in WHERE; both placeholders take the same entity.id, so the row
    // keeps its key and is found by it.
    this.__updateAdapterOfCPAccountMetaDataEntity = object : EntityDeletionOrUpdateAdapter<CPAccountMetaDataEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `cp_account_metadata` SET `id` = ?,`account_identifier` = ?,`program_guid` = ?,`r_id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CPAccountMetaDataEntity) {
        statement.bindLong(1, entity.id)
        if (entity.accountIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.accountIdentifier)
        }
        if (entity.programGUID == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.programGUID)
        }
        if (entity.rId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.rId)
        }
        // Parameter 5 fills the WHERE clause; an id with no matching row updates nothing.
        statement.bindLong(5, entity.id)
      }
    }
  }

  /**
   * If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls the
   * write back. assertNotSuspendingTransaction rejects this blocking call when it is made from
   * inside a suspending Room transaction.
   */
  override fun insertEntity(entity: CPAccountMetaDataEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Returns the rowid SQLite reports for the new row, for example the newly assigned key when
      // id was 0.
      val _result: Long = __insertionAdapterOfCPAccountMetaDataEntity.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes one row by id; if no row matches, nothing changes and no error is raised.
   */
  override fun deleteEntity(entity: CPAccountMetaDataEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfCPAccountMetaDataEntity.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  override fun deleteEntities(entities: List<CPAccountMetaDataEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // All entities are deleted inside the single transaction opened above, so one failure
      // discards every delete in the list.
      __deletionAdapterOfCPAccountMetaDataEntity.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  override fun updateEntity(entity: CPAccountMetaDataEntity): Int {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle returns the number of rows changed: 1 when the id exists, 0 when it does not.
      val _total: Int = __updateAdapterOfCPAccountMetaDataEntity.handle(entity)
      __db.setTransactionSuccessful()
      return _total
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Looks up one row by primary key and returns null when no row matches.
   */
  override fun getEntity(id: Long): CPAccountMetaDataEntity? {
    val _sql: String = "SELECT * FROM cp_account_metadata WHERE id=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    // getColumnIndexOrThrow below throws if the result lacks any of the four columns.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
      val _cursorIndexOfProgramGUID: Int = getColumnIndexOrThrow(_cursor, "program_guid")
      val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "r_id")
      // Only the first row is read; an empty cursor leaves the result null.
      val _result: CPAccountMetaDataEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        val _tmpProgramGUID: String?
        if (_cursor.isNull(_cursorIndexOfProgramGUID)) {
          _tmpProgramGUID = null
        } else {
          _tmpProgramGUID = _cursor.getString(_cursorIndexOfProgramGUID)
        }
        val _tmpRId: String?
        if (_cursor.isNull(_cursorIndexOfRId)) {
          _tmpRId = null
        } else {
          _tmpRId = _cursor.getString(_cursorIndexOfRId)
        }
        // Each text column is read as nullable, but the !! operators require all three to be
        // non-null, so a row holding NULL in any of them throws NullPointerException here instead
        // of returning.
        _result = CPAccountMetaDataEntity(_tmpId, _tmpAccountIdentifier!!, _tmpProgramGUID!!, _tmpRId!!)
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
   * Returns each metadata row for the account together with its consent and its role, both looked
   * up by key in other tables; a row without a match carries null in that slot.
   */
  override fun getCPAccountMetadataConsentsData(accountIdentifier: String):
      List<CPAccountMetadataConsentsData> {
    val _sql: String = "SELECT * FROM cp_account_metadata WHERE account_identifier=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, accountIdentifier)
    __db.assertNotSuspendingTransaction()
    // The transaction keeps the parent query and both related lookups reading one consistent state
    // of the database; it is marked successful only after the result is fully built.
    __db.beginTransaction()
    try {
      val _cursor: Cursor = query(__db, _statement, true, null)
      try {
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
        val _cursorIndexOfProgramGUID: Int = getColumnIndexOrThrow(_cursor, "program_guid")
        val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "r_id")
        // Keyed by metadata id; each value starts as null and is filled by the consent lookup.
        val _collectionConsent: LongSparseArray<ConsentEntity?> = LongSparseArray<ConsentEntity?>()
        // Keyed by r_id; values start as null and receive the role text. Duplicate ids or r_ids
        // across rows collapse to one key, so each key is queried once.
        val _collectionRole: ArrayMap<String?, String?> = ArrayMap<String?, String?>()
        while (_cursor.moveToNext()) {
          val _key: Long
          _key = _cursor.getLong(_cursorIndexOfId)
          // The first pass over the cursor only collects keys; no entities are built yet.
          _collectionConsent.put(_key, null)
          val _key_1: String?
          _key_1 = _cursor.getString(_cursorIndexOfRId)
          _collectionRole.put(_key_1, null)
        }
        // Rewinds to before the first row so that the second moveToNext loop starts again at row
        // 0.
        _cursor.moveToPosition(-1)
        // Both maps must be filled before the second pass, which reads their values by key.
        __fetchRelationshipconsentAscomExampleCompanionDataEntityConsentEntity(_collectionConsent)
        __fetchRelationshipuserRoleAscomExampleCompanionDataEntityUserRole(_collectionRole)
        // Second pass: builds the entity from the row, then attaches the consent stored under the
        // same id and the role stored under the same r_id.
        val _result: MutableList<CPAccountMetadataConsentsData> = ArrayList<CPAccountMetadataConsentsData>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item_1: CPAccountMetaDataEntity
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpAccountIdentifier: String?
          if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
            _tmpAccountIdentifier = null
          } else {
            _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
          }
          val _tmpProgramGUID: String?
          if (_cursor.isNull(_cursorIndexOfProgramGUID)) {
            _tmpProgramGUID = null
          } else {
            _tmpProgramGUID = _cursor.getString(_cursorIndexOfProgramGUID)
          }
          val _tmpRId: String?
          if (_cursor.isNull(_cursorIndexOfRId)) {
            _tmpRId = null
          } else {
            _tmpRId = _cursor.getString(_cursorIndexOfRId)
          }
          _item_1 = CPAccountMetaDataEntity(_tmpId, _tmpAccountIdentifier!!, _tmpProgramGUID!!, _tmpRId!!)
          val _item_2: ConsentEntity?
          val _key_2: Long
          _key_2 = _cursor.getLong(_cursorIndexOfId)
          // An id with no consent row yields null.
          _item_2 = _collectionConsent.get(_key_2)
          val _item_3: String?
          val _key_3: String?
          _key_3 = _cursor.getString(_cursorIndexOfRId)
          // A row whose r_id was NULL looks up the null key, and the role lookup never fills that
          // key, so the role stays null.
          _item_3 = _collectionRole.get(_key_3)
          _result.add(CPAccountMetadataConsentsData(_item_1, _item_2, _item_3))
        }
        // Reached only when every row mapped without throwing; otherwise endTransaction in the
        // outer finally rolls back.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns the first row that matches both account_identifier and program_guid, or null if none
   * does.
   */
  override fun getMetadataFromCPAccountIdAndProgramGuid(accountIdentifier: String,
      programGuid: String): CPAccountMetaDataEntity? {
    val _sql: String =
        "SELECT * FROM cp_account_metadata WHERE account_identifier=? AND program_guid=?"
    // Two placeholders, bound in the order they appear: account first, then program.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, accountIdentifier)
    _argIndex = 2
    _statement.bindString(_argIndex, programGuid)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
      val _cursorIndexOfProgramGUID: Int = getColumnIndexOrThrow(_cursor, "program_guid")
      val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "r_id")
      val _result: CPAccountMetaDataEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        val _tmpProgramGUID: String?
        if (_cursor.isNull(_cursorIndexOfProgramGUID)) {
          _tmpProgramGUID = null
        } else {
          _tmpProgramGUID = _cursor.getString(_cursorIndexOfProgramGUID)
        }
        val _tmpRId: String?
        if (_cursor.isNull(_cursorIndexOfRId)) {
          _tmpRId = null
        } else {
          _tmpRId = _cursor.getString(_cursorIndexOfRId)
        }
        _result = CPAccountMetaDataEntity(_tmpId, _tmpAccountIdentifier!!, _tmpProgramGUID!!, _tmpRId!!)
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
   * Builds an IN query with one placeholder per list element and returns every matching row; the
   * elements are compared against account_identifier.
   */
  override fun getEntities(rIdList: List<String>): List<CPAccountMetaDataEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM cp_account_metadata WHERE account_identifier IN (")
    val _inputSize: Int = rIdList.size
    // appendPlaceholders writes a comma-separated run of ? marks; for example, 3 elements give
    // ?,?,? so the query ends in IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Elements bind in list order to placeholders 1 to n.
    for (_item: String? in rIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
      val _cursorIndexOfProgramGUID: Int = getColumnIndexOrThrow(_cursor, "program_guid")
      val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "r_id")
      // The capacity is taken from the cursor's row count so the list does not need to grow.
      val _result: MutableList<CPAccountMetaDataEntity> = ArrayList<CPAccountMetaDataEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item_1: CPAccountMetaDataEntity
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        val _tmpProgramGUID: String?
        if (_cursor.isNull(_cursorIndexOfProgramGUID)) {
          _tmpProgramGUID = null
        } else {
          _tmpProgramGUID = _cursor.getString(_cursorIndexOfProgramGUID)
        }
        val _tmpRId: String?
        if (_cursor.isNull(_cursorIndexOfRId)) {
          _tmpRId = null
        } else {
          _tmpRId = _cursor.getString(_cursorIndexOfRId)
        }
        _item_1 = CPAccountMetaDataEntity(_tmpId, _tmpAccountIdentifier!!, _tmpProgramGUID!!, _tmpRId!!)
        _result.add(_item_1)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the first row whose r_id equals the argument, or null.
   */
  override fun getEntityByrId(rId: String): CPAccountMetaDataEntity? {
    val _sql: String = "SELECT * FROM cp_account_metadata WHERE r_id=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, rId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
      val _cursorIndexOfProgramGUID: Int = getColumnIndexOrThrow(_cursor, "program_guid")
      val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "r_id")
      val _result: CPAccountMetaDataEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        val _tmpProgramGUID: String?
        if (_cursor.isNull(_cursorIndexOfProgramGUID)) {
          _tmpProgramGUID = null
        } else {
          _tmpProgramGUID = _cursor.getString(_cursorIndexOfProgramGUID)
        }
        val _tmpRId: String?
        if (_cursor.isNull(_cursorIndexOfRId)) {
          _tmpRId = null
        } else {
          _tmpRId = _cursor.getString(_cursorIndexOfRId)
        }
        _result = CPAccountMetaDataEntity(_tmpId, _tmpAccountIdentifier!!, _tmpProgramGUID!!, _tmpRId!!)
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
   * Returns every row for the account, in cursor order, as a list that is empty when none match.
   * It uses the same SQL as getCPAccountMetadataConsentsData but loads no related rows and opens
   * no transaction.
   */
  override fun getMetaDataListFromCPAccountId(accountIdentifier: String):
      List<CPAccountMetaDataEntity> {
    val _sql: String = "SELECT * FROM cp_account_metadata WHERE account_identifier=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, accountIdentifier)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
      val _cursorIndexOfProgramGUID: Int = getColumnIndexOrThrow(_cursor, "program_guid")
      val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "r_id")
      val _result: MutableList<CPAccountMetaDataEntity> = ArrayList<CPAccountMetaDataEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: CPAccountMetaDataEntity
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpAccountIdentifier: String?
        if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
          _tmpAccountIdentifier = null
        } else {
          _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
        }
        val _tmpProgramGUID: String?
        if (_cursor.isNull(_cursorIndexOfProgramGUID)) {
          _tmpProgramGUID = null
        } else {
          _tmpProgramGUID = _cursor.getString(_cursorIndexOfProgramGUID)
        }
        val _tmpRId: String?
        if (_cursor.isNull(_cursorIndexOfRId)) {
          _tmpRId = null
        } else {
          _tmpRId = _cursor.getString(_cursorIndexOfRId)
        }
        _item = CPAccountMetaDataEntity(_tmpId, _tmpAccountIdentifier!!, _tmpProgramGUID!!, _tmpRId!!)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Fills the given map in place: for each metadata id key, it stores a ConsentEntity whose
   * cpAccountMetadataId equals that key. Keys with no consent row keep their null value.
   */
  private fun __fetchRelationshipconsentAscomExampleCompanionDataEntityConsentEntity(_map: LongSparseArray<ConsentEntity?>) {
    // An empty key set returns at once, so no query with an empty IN list is issued.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in batches of 999 keys
    if (_map.size() > 999) {
      // Copies keys into chunks; each full chunk is fetched recursively, which takes the small-set
      // path below, and its filled values are merged back into the caller's map. Example: 2,500
      // keys run as chunks of 999, 999 and 502.
      var _tmpInnerMap: LongSparseArray<ConsentEntity?> = LongSparseArray<ConsentEntity?>(999)
      val _mapSize: Int = _map.size()
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      while (_mapIndex < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null)
        _mapIndex++
        _tmpIndex++
        if (_tmpIndex == 999) {
          __fetchRelationshipconsentAscomExampleCompanionDataEntityConsentEntity(_tmpInnerMap)
          // putAll overwrites the null placeholders in _map with whatever the chunk found.
          _map.putAll(_tmpInnerMap)
          _tmpInnerMap = LongSparseArray<ConsentEntity?>(999)
          _tmpIndex = 0
        }
      }
      // Fetches the final partial chunk when keys remain after the last full 999.
      if (_tmpIndex > 0) {
        __fetchRelationshipconsentAscomExampleCompanionDataEntityConsentEntity(_tmpInnerMap)
        _map.putAll(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Naming the columns explicitly fixes their positions, and the hard-coded indices 0 to 6 below
    // depend on that order.
    _stringBuilder.append("SELECT `id`,`consentId`,`cpAccountMetadataId`,`consentType`,`consentValue`,`timestamp`,`programId` FROM `consent` WHERE `cpAccountMetadataId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Keys bind in the sparse array's index order, which is ascending key order.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // If the key column is absent, the map is left untouched; finally still closes the cursor.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "cpAccountMetadataId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfConsentId: Int = 1
      val _cursorIndexOfCPAccountMetadataId: Int = 2
      val _cursorIndexOfConsentType: Int = 3
      val _cursorIndexOfConsentValue: Int = 4
      val _cursorIndexOfTimestamp: Int = 5
      val _cursorIndexOfProgramId: Int = 6
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ConsentEntity
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpConsentId: String?
          if (_cursor.isNull(_cursorIndexOfConsentId)) {
            _tmpConsentId = null
          } else {
            _tmpConsentId = _cursor.getString(_cursorIndexOfConsentId)
          }
          val _tmpCPAccountMetadataId: Long?
          if (_cursor.isNull(_cursorIndexOfCPAccountMetadataId)) {
            _tmpCPAccountMetadataId = null
          } else {
            _tmpCPAccountMetadataId = _cursor.getLong(_cursorIndexOfCPAccountMetadataId)
          }
          val _tmpConsentType: ConsentType?
          val _tmp_1: String?
          if (_cursor.isNull(_cursorIndexOfConsentType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfConsentType)
          }
          // Enum columns are turned from stored text into values by Converters before the null
          // checks below.
          _tmpConsentType = Converters.stringToConsentType(_tmp_1)
          val _tmpConsentValue: ConsentValue?
          val _tmp_2: String?
          if (_cursor.isNull(_cursorIndexOfConsentValue)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfConsentValue)
          }
          _tmpConsentValue = Converters.stringToConsentValue(_tmp_2)
          val _tmpTimestamp: String?
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmpTimestamp = null
          } else {
            _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp)
          }
          val _tmpProgramId: String?
          if (_cursor.isNull(_cursorIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId)
          }
          // consentId, consentType, consentValue and timestamp must be non-null or !! throws;
          // cpAccountMetadataId and programId may stay null.
          _item_1 = ConsentEntity(_tmpId, _tmpConsentId!!, _tmpCPAccountMetadataId, _tmpConsentType!!,
              _tmpConsentValue!!, _tmpTimestamp!!, _tmpProgramId)
          // Each key holds one value, so when several consent rows share a metadata id, the last
          // one read overwrites the earlier ones.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills the map in place with the role text for each r_id key, read from user_role; keys without
   * a row keep null. It uses the same empty check, 999-key batching and merge steps as the consent
   * lookup.
   */
  private fun __fetchRelationshipuserRoleAscomExampleCompanionDataEntityUserRole(_map: ArrayMap<String?, String?>) {
    val __mapKeySet: Set<String?> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in batches of 999 keys
    if (_map.size > 999) {
      var _tmpInnerMap: ArrayMap<String?, String?> = ArrayMap<String?, String?>(999)
      val _mapSize: Int = _map.size
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      while (_mapIndex < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null)
        _mapIndex++
        _tmpIndex++
        if (_tmpIndex == 999) {
          __fetchRelationshipuserRoleAscomExampleCompanionDataEntityUserRole(_tmpInnerMap)
          _map.putAll(_tmpInnerMap as Map<String?, String?>)
          _tmpInnerMap = ArrayMap<String?, String?>(999)
          _tmpIndex = 0
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipuserRoleAscomExampleCompanionDataEntityUserRole(_tmpInnerMap)
        _map.putAll(_tmpInnerMap as Map<String?, String?>)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `role`,`user_role_rId` FROM `user_role` WHERE `user_role_rId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // A null key is bound as SQL NULL; NULL never compares equal inside IN, so it finds no role.
    for (_item: String? in __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "user_role_rId")
      if (_itemKeyIndex == -1) {
        return
      }
      // role is the first selected column, so its index is fixed at 0.
      val _cursorIndexOfRole: Int = 0
      while (_cursor.moveToNext()) {
        val _tmpKey: String?
        _tmpKey = _cursor.getString(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: String?
          val _tmp: String?
          if (_cursor.isNull(_cursorIndexOfRole)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(_cursorIndexOfRole)
          }
          _item_1 = _tmp
          // As with consents, a repeated user_role_rId keeps the role from the last row read.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Reports an empty list of type converter classes.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
