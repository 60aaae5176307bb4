/*
 * Maps rows of the auxiliary_data table (id, config_id, token, data) to and from
 * AuxiliaryConfigDataEntity through a RoomDatabase. Each write runs inside its own transaction. It
 * commits only if the adapter or statement call returns without throwing, and endTransaction in a
 * finally block rolls it back otherwise. Inserts, updates and deletes go through three private
 * adapters built over the same database. The two lookups bind one argument into a pooled query and
 * map at most the first matching row. replaceAll nests deleteAll and insertAll inside an outer
 * transaction, so both steps commit or roll back together.
 */
package database

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import o.AuxiliaryConfigDataDao as AuxiliaryDataDao
import o.AuxiliaryConfigDataEntity

class AuxiliaryDataDaoImpl(private val __db: RoomDatabase) : AuxiliaryDataDao {

    /**
     * Returns the row id SQLite assigned. For an entity with id 0 the insert binds NULL, so the
     * result is a freshly assigned id. A non-zero id that already exists aborts the insert and
     * throws instead of returning.
     */
    override fun insertEntity(entity: AuxiliaryConfigDataEntity): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _id = this.__insertAdapter.insertAndReturnId(entity)
            __db.setTransactionSuccessful()
            return _id
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns the number of rows changed, matched by id only. The result is 1 when a row with
     * entity.id exists and 0 when none does; in that case nothing is written and the empty
     * transaction still commits.
     */
    override fun updateEntity(entity: AuxiliaryConfigDataEntity): Int {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _total = this.__updateAdapter.handle(entity)
            __db.setTransactionSuccessful()
            return _total
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Every row is inserted inside one transaction, so a conflict on any id throws and none of the
     * list is kept. An empty list commits with no change.
     */
    override fun insertAll(list: List<AuxiliaryConfigDataEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            this.__insertAdapter.insert(list)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun deleteAll() {
        __db.assertNotSuspendingTransaction()
        // The shared statement is acquired before the transaction starts and released only after
        // endTransaction, so it stays reserved for this call until the delete has committed or
        // rolled back.
        val _stmtRelease = this.__preparedStmtOfDeleteAll.acquire()
        __db.beginTransaction()
        try {
            _stmtRelease.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            this.__preparedStmtOfDeleteAll.release(_stmtRelease)
        }
    }

    /**
     * Deletes by id alone; the entity's other fields play no part, and an id with no row deletes
     * nothing without error.
     */
    override fun deleteEntity(entity: AuxiliaryConfigDataEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            this.__deleteAdapter.handle(entity)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getEntity(id: Long): AuxiliaryConfigDataEntity? {
        val _sql = "SELECT * FROM auxiliary_data WHERE id = ?"
        // The pooled query is released in the finally block after the cursor closes, which returns
        // it to the pool even when reading throws.
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, id)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Column positions are looked up by name once per call, and a missing column throws
            // before any row is read.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfConfigId = getColumnIndexOrThrow(_cursor, "config_id")
            val _cursorIndexOfToken = getColumnIndexOrThrow(_cursor, "token")
            val _cursorIndexOfData = getColumnIndexOrThrow(_cursor, "data")
            val _result: AuxiliaryConfigDataEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpConfigId: String?
                if (_cursor.isNull(_cursorIndexOfConfigId)) {
                    _tmpConfigId = null
                } else {
                    _tmpConfigId = _cursor.getString(_cursorIndexOfConfigId)
                }
                val _tmpToken: String?
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken)
                }
                val _tmpData: String?
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData)
                }
                // A NULL in config_id, token or data makes the matching !! throw
                // NullPointerException instead of returning an entity.
                _result = AuxiliaryConfigDataEntity(_tmpId, _tmpConfigId!!, _tmpToken!!, _tmpData!!)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    // Clears the table and inserts the given rows within one transaction.
    override fun replaceAll(list: List<AuxiliaryConfigDataEntity>) {
        // deleteAll and insertAll each open their own transaction, which nests inside this one. If
        // insertAll throws, setTransactionSuccessful is skipped here and the earlier delete is
        // rolled back too, leaving the old rows in place.
        __db.beginTransaction()
        try {
            deleteAll()
            insertAll(list)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getByConfigId(configId: String?): AuxiliaryConfigDataEntity? {
        val _sql = "SELECT * FROM auxiliary_data WHERE config_id = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        // Binding NULL gives config_id = NULL, which SQL never treats as true. So a null configId
        // returns null even when rows with a NULL config_id exist.
        if (configId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, configId)
        }
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfConfigId = getColumnIndexOrThrow(_cursor, "config_id")
            val _cursorIndexOfToken = getColumnIndexOrThrow(_cursor, "token")
            val _cursorIndexOfData = getColumnIndexOrThrow(_cursor, "data")
            val _result: AuxiliaryConfigDataEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpConfigId: String?
                if (_cursor.isNull(_cursorIndexOfConfigId)) {
                    _tmpConfigId = null
                } else {
                    _tmpConfigId = _cursor.getString(_cursorIndexOfConfigId)
                }
                val _tmpToken: String?
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken)
                }
                val _tmpData: String?
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData)
                }
                _result = AuxiliaryConfigDataEntity(_tmpId, _tmpConfigId!!, _tmpToken!!, _tmpData!!)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    // An id of 0 is stored as NULL so SQLite assigns a new row id.
    private val __insertAdapter: EntityInsertionAdapter<AuxiliaryConfigDataEntity> = object : EntityInsertionAdapter<AuxiliaryConfigDataEntity>(__db) {
        // OR ABORT makes a duplicate id throw and undo this statement. For example, inserting id 0
        // binds NULL and gets a new id, while inserting id 5 when row 5 exists fails.
        override fun createQuery(): String = "INSERT OR ABORT INTO `auxiliary_data` (`id`,`config_id`,`token`,`data`) VALUES (nullif(?, 0),?,?,?)"


        override fun bind(statement: SupportSQLiteStatement, entity: AuxiliaryConfigDataEntity) {
            statement.bindLong(1, entity.id)
            val _tmpConfigId: String? = entity.configId
            if (_tmpConfigId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, _tmpConfigId)
            }
            val _tmpToken: String? = entity.token
            if (_tmpToken == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, _tmpToken)
            }
            val _tmpData: String? = entity.data
            if (_tmpData == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmpData)
            }
        }

    }

    /**
     * Binds only the id, so the delete matches whatever row has that id regardless of the entity's
     * other values.
     */
    private val __deleteAdapter: EntityDeletionOrUpdateAdapter<AuxiliaryConfigDataEntity> = object : EntityDeletionOrUpdateAdapter<AuxiliaryConfigDataEntity>(__db) {
        override fun createQuery(): String = "DELETE FROM `auxiliary_data` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: AuxiliaryConfigDataEntity) {
            statement.bindLong(1, entity.id)
        }

    }

    private val __updateAdapter: EntityDeletionOrUpdateAdapter<AuxiliaryConfigDataEntity> = object : EntityDeletionOrUpdateAdapter<AuxiliaryConfigDataEntity>(__db) {
        // The id is bound both as the new value and in the WHERE clause, so an update never
        // changes a row's id; null fields are written as NULL.
        override fun createQuery(): String = "UPDATE OR ABORT `auxiliary_data` SET `id` = ?,`config_id` = ?,`token` = ?,`data` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: AuxiliaryConfigDataEntity) {
            statement.bindLong(1, entity.id)
            val _tmpConfigId: String? = entity.configId
            if (_tmpConfigId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, _tmpConfigId)
            }
            val _tmpToken: String? = entity.token
            if (_tmpToken == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, _tmpToken)
            }
            val _tmpData: String? = entity.data
            if (_tmpData == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmpData)
            }
            statement.bindLong(5, entity.id)
        }

    }

    /**
     * Reused for every deleteAll call; each acquire must be paired with a release so the compiled
     * statement can be handed out again.
     */
    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM auxiliary_data"
    }

    companion object {
        /**
         * An empty list means no type converters are needed for this entity's columns.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
