/*
 * Implements IndexFileDao over the downloaded_index_files table, using the RoomDatabase passed to
 * the constructor. Inserts, full updates and deletes by id go through adapters for whole entities,
 * and group deletion goes through one reusable statement. Each write runs inside a transaction
 * that commits only if the statement completes. Lookups run pooled one-off queries and map each
 * row into a DownloadedIndexFilesEntity. The group delete and every lookup compare with IS rather
 * than =, so a null argument matches rows where that column is NULL.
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

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class IndexFileDaoImpl(
  __db: RoomDatabase,
) : IndexFileDao {
  private val __db: RoomDatabase

  /**
   * Builds and binds the INSERT used by insertInTransaction.
   */
  private val __insertAdapterOfServiceInfo: EntityInsertionAdapter<DownloadedIndexFilesEntity>

  /**
   * Deletes by id only and ignores the entity's other fields.
   */
  private val __deleteAdapterOfServiceInfo: EntityDeletionOrUpdateAdapter<DownloadedIndexFilesEntity>

  /**
   * Rewrites every column of the row whose id matches.
   */
  private val __updateAdapterOfServiceInfo: EntityDeletionOrUpdateAdapter<DownloadedIndexFilesEntity>

  /**
   * Compiled statement reused by deleteByGroupId; each call must release what it acquires.
   */
  private val __preparedStmtOfServiceInfo: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertAdapterOfServiceInfo = object : EntityInsertionAdapter<DownloadedIndexFilesEntity>(__db) {
      // nullif stores an id of 0 as SQL NULL, so no explicit key is written. OR ABORT makes a
      // constraint conflict throw, and the surrounding transaction then rolls back.
      public override fun createQuery(): String =
          "INSERT OR ABORT INTO `downloaded_index_files` (`id`,`part_number`,`modality`,`vendor`,`filePath`,`group_id`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // partNumber is an Int and is widened to a long for binding. The four string columns are
      // bound as SQL NULL when absent.
      public override fun bind(statement: SupportSQLiteStatement, entity: DownloadedIndexFilesEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.partNumber.toLong())
        if (entity.modality == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.modality)
        }
        if (entity.vendor == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.vendor)
        }
        if (entity.filePath == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.filePath)
        }
        if (entity.groupId == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.groupId)
        }
      }
    }
    this.__deleteAdapterOfServiceInfo = object :
        EntityDeletionOrUpdateAdapter<DownloadedIndexFilesEntity>(__db) {
      public override fun createQuery(): String = "DELETE FROM `downloaded_index_files` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: DownloadedIndexFilesEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfServiceInfo = object :
        EntityDeletionOrUpdateAdapter<DownloadedIndexFilesEntity>(__db) {
      // The id is bound at position 1 for SET and again at position 7 for WHERE. When no row has
      // that id, the update changes nothing and handle returns 0.
      public override fun createQuery(): String = "UPDATE OR ABORT `downloaded_index_files` SET `id` = ?,`part_number` = ?,`modality` = ?,`vendor` = ?,`filePath` = ?,`group_id` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: DownloadedIndexFilesEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.partNumber.toLong())
        if (entity.modality == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.modality)
        }
        if (entity.vendor == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.vendor)
        }
        if (entity.filePath == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.filePath)
        }
        if (entity.groupId == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.groupId)
        }
        statement.bindLong(7, entity.id)
      }
    }
    this.__preparedStmtOfServiceInfo = object : SharedSQLiteStatement(__db) {
      // IS treats NULL as equal to NULL. Binding NULL therefore deletes the rows whose group_id is
      // NULL; with = it would delete none.
      public override fun createQuery(): String = "delete from downloaded_index_files where group_id is ?"
    }
  }

  public override fun insertEntity(entity: DownloadedIndexFilesEntity): Long = insertInTransaction(entity)

  public override fun updateEntity(entity: DownloadedIndexFilesEntity): Int = updateInTransaction(entity)

  /**
   * The count returned by handle is dropped, so deleting an id that is not stored completes
   * without any signal.
   */
  public override fun deleteEntity(entity: DownloadedIndexFilesEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deleteAdapterOfServiceInfo.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns the number of rows removed. For example, three rows in group "g1" give 3, and an
   * unknown group gives 0. The finally block ends the transaction and returns the shared statement
   * on every path.
   */
  public override fun deleteByGroupId(groupId: String?): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfServiceInfo.acquire()
    if (groupId == null) {
      _stmt.bindNull(1)
    } else {
      _stmt.bindString(1, groupId)
    }
    __db.beginTransaction()
    try {
      val _result: Int = _stmt.executeUpdateDelete()
      // The commit flag is set before return; the finally block then ends the transaction, which
      // commits the delete.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
      __preparedStmtOfServiceInfo.release(_stmt)
    }
  }

  /**
   * Delegates to loadById; absent ids yield null.
   */
  public override fun getEntity(id: Long): DownloadedIndexFilesEntity? = loadById(id)

  private fun loadById(id: Long): DownloadedIndexFilesEntity? {
    // Uses id IS ? rather than =. For a bound long this matches the same rows as =.
    val _sql: String = "SELECT * FROM downloaded_index_files WHERE id IS ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfPartNumber: Int = getColumnIndexOrThrow(_cursor, "part_number")
      val _cursorIndexOfModality: Int = getColumnIndexOrThrow(_cursor, "modality")
      val _cursorIndexOfVendor: Int = getColumnIndexOrThrow(_cursor, "vendor")
      val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "filePath")
      val _cursorIndexOfGroupId: Int = getColumnIndexOrThrow(_cursor, "group_id")
      val _result: DownloadedIndexFilesEntity?
      if (_cursor.moveToFirst()) {
        // Reads only the first matching row. Each string column goes through !!, so a stored NULL
        // in modality, vendor, filePath or group_id throws NullPointerException.
        _result = DownloadedIndexFilesEntity(_cursor.getLong(_cursorIndexOfId),_cursor.getInt(_cursorIndexOfPartNumber),(if (_cursor.isNull(_cursorIndexOfModality)) null else _cursor.getString(_cursorIndexOfModality))!!,(if (_cursor.isNull(_cursorIndexOfVendor)) null else _cursor.getString(_cursorIndexOfVendor))!!,(if (_cursor.isNull(_cursorIndexOfFilePath)) null else _cursor.getString(_cursorIndexOfFilePath))!!,(if (_cursor.isNull(_cursorIndexOfGroupId)) null else _cursor.getString(_cursorIndexOfGroupId))!!)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public override fun findByModalityVendorPartAndGroup(
    modality: String?,
    vendor: String?,
    partNumber: Int,
    groupId: String?,
  ): DownloadedIndexFilesEntity? {
    // Placeholder order is modality, part_number, vendor, group_id. This differs from the
    // parameter order, so the bindings below assign vendor to position 3 and partNumber to
    // position 2.
    val _sql: String = "SELECT * FROM downloaded_index_files WHERE modality IS ? AND part_number IS ? AND vendor IS ? AND group_id IS ? "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
    var _argIndex: Int = 1
    if (modality == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, modality)
    }
    _argIndex = 2
    // Widened from Int because SQLite integer bindings take a long.
    _statement.bindLong(_argIndex, partNumber.toLong())
    _argIndex = 3
    if (vendor == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, vendor)
    }
    _argIndex = 4
    if (groupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, groupId)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfPartNumber: Int = getColumnIndexOrThrow(_cursor, "part_number")
      val _cursorIndexOfModality: Int = getColumnIndexOrThrow(_cursor, "modality")
      val _cursorIndexOfVendor: Int = getColumnIndexOrThrow(_cursor, "vendor")
      val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "filePath")
      val _cursorIndexOfGroupId: Int = getColumnIndexOrThrow(_cursor, "group_id")
      // Stays null when nothing matches. With no ORDER BY, if several rows share all four values,
      // which one is returned is up to SQLite.
      val _result: DownloadedIndexFilesEntity?
      if (_cursor.moveToFirst()) {
        _result = DownloadedIndexFilesEntity(_cursor.getLong(_cursorIndexOfId),_cursor.getInt(_cursorIndexOfPartNumber),(if (_cursor.isNull(_cursorIndexOfModality)) null else _cursor.getString(_cursorIndexOfModality))!!,(if (_cursor.isNull(_cursorIndexOfVendor)) null else _cursor.getString(_cursorIndexOfVendor))!!,(if (_cursor.isNull(_cursorIndexOfFilePath)) null else _cursor.getString(_cursorIndexOfFilePath))!!,(if (_cursor.isNull(_cursorIndexOfGroupId)) null else _cursor.getString(_cursorIndexOfGroupId))!!)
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
   * Returns every row matching both values, in the order SQLite yields, since there is no ORDER
   * BY. Nulls are handled as in the other lookups.
   */
  public override fun findByModalityAndVendor(modality: String?, vendor: String?): List<DownloadedIndexFilesEntity> {
    val _sql: String = "SELECT * FROM downloaded_index_files WHERE modality IS ? AND vendor IS ? "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (modality == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, modality)
    }
    _argIndex = 2
    if (vendor == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, vendor)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfPartNumber: Int = getColumnIndexOrThrow(_cursor, "part_number")
      val _cursorIndexOfModality: Int = getColumnIndexOrThrow(_cursor, "modality")
      val _cursorIndexOfVendor: Int = getColumnIndexOrThrow(_cursor, "vendor")
      val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "filePath")
      val _cursorIndexOfGroupId: Int = getColumnIndexOrThrow(_cursor, "group_id")
      // Presized from the cursor's row count. It is returned empty, never null, when nothing
      // matches.
      val _result: MutableList<DownloadedIndexFilesEntity> = ArrayList<DownloadedIndexFilesEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: DownloadedIndexFilesEntity
        _item = DownloadedIndexFilesEntity(_cursor.getLong(_cursorIndexOfId),_cursor.getInt(_cursorIndexOfPartNumber),(if (_cursor.isNull(_cursorIndexOfModality)) null else _cursor.getString(_cursorIndexOfModality))!!,(if (_cursor.isNull(_cursorIndexOfVendor)) null else _cursor.getString(_cursorIndexOfVendor))!!,(if (_cursor.isNull(_cursorIndexOfFilePath)) null else _cursor.getString(_cursorIndexOfFilePath))!!,(if (_cursor.isNull(_cursorIndexOfGroupId)) null else _cursor.getString(_cursorIndexOfGroupId))!!)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * __return is assigned inside try and read only after finally. A throwing insert leaves before
   * return, and the transaction is rolled back.
   */
  private fun insertInTransaction(entity: DownloadedIndexFilesEntity): Long {
    val __return: Long
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __return = __insertAdapterOfServiceInfo.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return __return
  }

  /**
   * Same transaction pattern as insertInTransaction; returns the number of rows the UPDATE
   * changed.
   */
  private fun updateInTransaction(entity: DownloadedIndexFilesEntity): Int {
    val __return: Int
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __return = __updateAdapterOfServiceInfo.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return __return
  }

  public companion object {
    /**
     * Empty because every column is bound with bindLong, bindString or bindNull, so no converter
     * classes are needed.
     */
    public fun requiredConverters(): List<Class<*>> = emptyList()
  }
}
