/*
 * Reads and writes rows of the device_configuration table for DeviceConfigDao, using the
 * RoomDatabase passed to the constructor. The init block builds three adapters for whole entities
 * (insert, delete by id and full update by id) and two reusable statements (set device_instance_id
 * by alias, and delete every row). The write methods run these inside a database transaction that
 * commits only when the statement completes without throwing. The two getEntity overloads instead
 * run a pooled one-off query and map at most one row back into a DeviceConfigurationEntity. Each
 * DAO method is blocking and first checks that it is not running inside a suspending transaction.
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
import com.sylatix.compass.data.datasource.local.dao.DeviceConfigDao
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity

/**
 * All adapters and statements built below are bound to the database given here, so one instance of
 * this class serves exactly one database.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class DeviceConfigDaoImpl(
  __db: RoomDatabase,
) : DeviceConfigDao {
  /**
   * Used for the transaction calls and the read queries; each adapter and shared statement also
   * receives it in init.
   */
  private val __db: RoomDatabase

  /**
   * Builds and binds the INSERT used by insertInTransaction.
   */
  private val __insertAdapterOfDeviceConfigurationEntity: EntityInsertionAdapter<DeviceConfigurationEntity>

  /**
   * Binds only the id, so any other field values of the entity passed to deleteEntity are ignored.
   */
  private val __deleteAdapterOfDeviceConfigurationEntity: EntityDeletionOrUpdateAdapter<DeviceConfigurationEntity>

  private val __updateAdapterOfDeviceConfigurationEntity: EntityDeletionOrUpdateAdapter<DeviceConfigurationEntity>

  /**
   * Compiled statement reused across updateDeviceInstanceId calls; each call must release what it
   * acquires.
   */
  private val __preparedStmtOfDeviceConfigurationEntity: SharedSQLiteStatement

  /**
   * Compiled statement reused across deleteAll calls, with the same acquire and release pairing.
   */
  private val __preparedStmtOfDeviceConfigurationEntity_1: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertAdapterOfDeviceConfigurationEntity = object :
        EntityInsertionAdapter<DeviceConfigurationEntity>(__db) {
      // nullif turns an id of 0 into SQL NULL, so an entity whose id is 0 is inserted without an
      // explicit key. OR ABORT makes a constraint conflict, such as a duplicate id, fail the
      // statement and throw, and the surrounding transaction then rolls back.
      public override fun createQuery(): String =
          "INSERT OR ABORT INTO `device_configuration` (`id`,`cp_device_id`,`alias_device_id`,`ma_compass_guid`,`device_instance_id`) VALUES (nullif(?, 0),?,?,?,?)"

      // Placeholders 1 to 5 follow the column order in the INSERT. Each absent string is bound as
      // SQL NULL, not as an empty string.
      public override fun bind(statement: SupportSQLiteStatement, entity: DeviceConfigurationEntity) {
        statement.bindLong(1, entity.id)
        if (entity.cpDeviceId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.cpDeviceId)
        }
        if (entity.aliasDeviceId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.aliasDeviceId)
        }
        if (entity.maCompassGuid == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.maCompassGuid)
        }
        if (entity.deviceInstanceID == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.deviceInstanceID!!)
        }
      }
    }
    this.__deleteAdapterOfDeviceConfigurationEntity = object :
        EntityDeletionOrUpdateAdapter<DeviceConfigurationEntity>(__db) {
      // The row to delete is matched only by id.
      public override fun createQuery(): String = "DELETE FROM `device_configuration` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: DeviceConfigurationEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfDeviceConfigurationEntity = object :
        EntityDeletionOrUpdateAdapter<DeviceConfigurationEntity>(__db) {
      // Overwrites all five columns of the row whose id matches. The id is bound twice, at
      // position 1 for SET and position 6 for WHERE, so it is rewritten to the same value. When no
      // row has that id, nothing changes.
      public override fun createQuery(): String = "UPDATE OR ABORT `device_configuration` SET `id` = ?,`cp_device_id` = ?,`alias_device_id` = ?,`ma_compass_guid` = ?,`device_instance_id` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: DeviceConfigurationEntity) {
        statement.bindLong(1, entity.id)
        if (entity.cpDeviceId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.cpDeviceId)
        }
        if (entity.aliasDeviceId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.aliasDeviceId)
        }
        if (entity.maCompassGuid == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.maCompassGuid)
        }
        if (entity.deviceInstanceID == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.deviceInstanceID!!)
        }
        statement.bindLong(6, entity.id)
      }
    }
    this.__preparedStmtOfDeviceConfigurationEntity = object : SharedSQLiteStatement(__db) {
      // Compares alias_device_id with =, so every row sharing the alias is updated, and a row
      // whose alias is NULL never matches.
      public override fun createQuery(): String = "UPDATE device_configuration SET device_instance_id = ? WHERE alias_device_id = ?"
    }
    this.__preparedStmtOfDeviceConfigurationEntity_1 = object : SharedSQLiteStatement(__db) {
      // Removes every row but keeps the table itself.
      public override fun createQuery(): String = "DELETE FROM device_configuration"
    }
  }

  /**
   * Returns the row id reported by the insert.
   */
  public override fun insertEntity(entity: DeviceConfigurationEntity): Long = insertInTransaction(entity)

  /**
   * Returns how many rows matched entity.id and were rewritten; this is 0 when none did.
   */
  public override fun updateEntity(entity: DeviceConfigurationEntity): Int = updateInTransaction(entity)

  /**
   * The row count from handle is dropped, so deleting an entity whose id is not stored completes
   * without any signal.
   */
  public override fun deleteEntity(entity: DeviceConfigurationEntity) {
    // Throws if the calling thread is inside a suspending transaction; this blocking path must not
    // run there.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deleteAdapterOfDeviceConfigurationEntity.handle(entity)
      // Reached only if handle did not throw. Without it, endTransaction in the finally block
      // rolls the delete back.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Binds both arguments before opening the transaction. The finally block ends the transaction
   * and returns the shared statement even when the update throws. The count of changed rows is
   * discarded, so callers cannot tell whether any alias matched.
   */
  public override fun updateDeviceInstanceId(deviceInstanceId: String, aliasDeviceId: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeviceConfigurationEntity.acquire()
    if (deviceInstanceId == null) {
      _stmt.bindNull(1)
    } else {
      _stmt.bindString(1, deviceInstanceId)
    }
    if (aliasDeviceId == null) {
      _stmt.bindNull(2)
    } else {
      _stmt.bindString(2, aliasDeviceId)
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeviceConfigurationEntity.release(_stmt)
    }
  }

  /**
   * Follows the same acquire, transaction and release order as updateDeviceInstanceId, with no
   * arguments to bind.
   */
  public override fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeviceConfigurationEntity_1.acquire()
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeviceConfigurationEntity_1.release(_stmt)
    }
  }

  /**
   * Looks up one row by id with a pooled RoomSQLiteQuery that holds one argument. The cursor is
   * closed and the query released in finally on every path, including when mapping throws.
   */
  public override fun getEntity(id: Long): DeviceConfigurationEntity? {
    val _sql: String = "SELECT * FROM device_configuration WHERE id=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    // false means the cursor is not copied into memory first; null means no cancellation signal is
    // used.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Column indexes are looked up by name before any row is read, so mapping does not depend on
      // the column order of SELECT *. A missing column throws IllegalArgumentException.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfCpDeviceId: Int = getColumnIndexOrThrow(_cursor, "cp_device_id")
      val _cursorIndexOfAliasDeviceId: Int = getColumnIndexOrThrow(_cursor, "alias_device_id")
      val _cursorIndexOfMaCompassGuid: Int = getColumnIndexOrThrow(_cursor, "ma_compass_guid")
      val _cursorIndexOfDeviceInstanceID: Int = getColumnIndexOrThrow(_cursor, "device_instance_id")
      // Stays null when no row matches; otherwise only the first row is read.
      val _result: DeviceConfigurationEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpCpDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfCpDeviceId)) {
          _tmpCpDeviceId = null
        } else {
          _tmpCpDeviceId = _cursor.getString(_cursorIndexOfCpDeviceId)
        }
        val _tmpAliasDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfAliasDeviceId)) {
          _tmpAliasDeviceId = null
        } else {
          _tmpAliasDeviceId = _cursor.getString(_cursorIndexOfAliasDeviceId)
        }
        val _tmpMaCompassGuid: String?
        if (_cursor.isNull(_cursorIndexOfMaCompassGuid)) {
          _tmpMaCompassGuid = null
        } else {
          _tmpMaCompassGuid = _cursor.getString(_cursorIndexOfMaCompassGuid)
        }
        val _tmpDeviceInstanceID: String?
        if (_cursor.isNull(_cursorIndexOfDeviceInstanceID)) {
          _tmpDeviceInstanceID = null
        } else {
          _tmpDeviceInstanceID = _cursor.getString(_cursorIndexOfDeviceInstanceID)
        }
        // The three string columns other than device_instance_id go through !!, so a stored NULL
        // in any of them throws NullPointerException here. device_instance_id is the only column
        // that may come back null.
        _result = DeviceConfigurationEntity(_tmpId,_tmpCpDeviceId!!,_tmpAliasDeviceId!!,_tmpMaCompassGuid!!,_tmpDeviceInstanceID)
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
   * Returns null for an empty table. With no ORDER BY, SQLite decides which row comes back when
   * several exist. The row is mapped with the same null rules as the lookup by id.
   */
  public override fun getEntity(): DeviceConfigurationEntity? {
    val _sql: String = "SELECT * FROM device_configuration LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfCpDeviceId: Int = getColumnIndexOrThrow(_cursor, "cp_device_id")
      val _cursorIndexOfAliasDeviceId: Int = getColumnIndexOrThrow(_cursor, "alias_device_id")
      val _cursorIndexOfMaCompassGuid: Int = getColumnIndexOrThrow(_cursor, "ma_compass_guid")
      val _cursorIndexOfDeviceInstanceID: Int = getColumnIndexOrThrow(_cursor, "device_instance_id")
      val _result: DeviceConfigurationEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpCpDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfCpDeviceId)) {
          _tmpCpDeviceId = null
        } else {
          _tmpCpDeviceId = _cursor.getString(_cursorIndexOfCpDeviceId)
        }
        val _tmpAliasDeviceId: String?
        if (_cursor.isNull(_cursorIndexOfAliasDeviceId)) {
          _tmpAliasDeviceId = null
        } else {
          _tmpAliasDeviceId = _cursor.getString(_cursorIndexOfAliasDeviceId)
        }
        val _tmpMaCompassGuid: String?
        if (_cursor.isNull(_cursorIndexOfMaCompassGuid)) {
          _tmpMaCompassGuid = null
        } else {
          _tmpMaCompassGuid = _cursor.getString(_cursorIndexOfMaCompassGuid)
        }
        val _tmpDeviceInstanceID: String?
        if (_cursor.isNull(_cursorIndexOfDeviceInstanceID)) {
          _tmpDeviceInstanceID = null
        } else {
          _tmpDeviceInstanceID = _cursor.getString(_cursorIndexOfDeviceInstanceID)
        }
        _result = DeviceConfigurationEntity(_tmpId,_tmpCpDeviceId!!,_tmpAliasDeviceId!!,_tmpMaCompassGuid!!,_tmpDeviceInstanceID)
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
   * __return is assigned inside try and read only after finally. If insertAndReturnId throws, the
   * exception leaves the method before return, and the rolled-back insert produces no id.
   */
  private fun insertInTransaction(entity: DeviceConfigurationEntity): Long {
    val __return: Long
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __return = __insertAdapterOfDeviceConfigurationEntity.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return __return
  }

  /**
   * Mirrors insertInTransaction; handle returns the number of rows the UPDATE changed.
   */
  private fun updateInTransaction(entity: DeviceConfigurationEntity): Int {
    val __return: Int
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __return = __updateAdapterOfDeviceConfigurationEntity.handle(entity)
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
