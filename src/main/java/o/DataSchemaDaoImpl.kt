/*
 * Reads and writes rows of the data_schema table through Room, one row per schema keyed by a Long
 * id and also looked up by program_id. Writes go through adapters and a shared statement prepared
 * once in init, and each write runs in its own transaction that commits only when the adapter call
 * returns without throwing. replaceSchema wraps cleanupSchema and insertEntity in an outer
 * transaction, so removing a program's old rows and inserting the new one commit or roll back
 * together. Reads bind their argument to a pooled RoomSQLiteQuery, map the first cursor row and
 * always close the cursor and release the query.
 */
package o

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import android.database.Cursor

/**
 * Implements DataSchemaDao over the given RoomDatabase. Every method blocks the calling thread,
 * and each write opens its own transaction, which nests inside any transaction the caller already
 * holds.
 */
class DataSchemaDaoImpl(
    private val database: RoomDatabase
) : DataSchemaDao {

    private val __insertionAdapterOfDataSchemaEntity: EntityInsertionAdapter<DataSchemaEntity>
    private val __deletionAdapterOfDataSchemaEntity: EntityDeletionOrUpdateAdapter<DataSchemaEntity>
    private val __updateAdapterOfDataSchemaEntity: EntityDeletionOrUpdateAdapter<DataSchemaEntity>
    /**
     * Shared compiled statement for cleanupSchema; each acquire must be matched by a release so
     * the next caller can reuse it.
     */
    private val __preparedStmtOfCleanupSchema: SharedSQLiteStatement
    init {
        // Parameters are bound by position 1 to 7 in the order of the column list, so adding or
        // reordering a column means changing both the SQL and every bind index. INSERT OR ABORT
        // turns a constraint conflict, such as an existing id, into an exception rather than
        // replacing the stored row.
        this.__insertionAdapterOfDataSchemaEntity = object : EntityInsertionAdapter<DataSchemaEntity>(database) {
            override fun createQuery(): String = "INSERT OR ABORT INTO `data_schema` (`id`,`schema_version`,`schema_name`,`schema_json`,`program_id`,`schema_note`,`md5_check_sum`) VALUES (?,?,?,?,?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: DataSchemaEntity) {
                // A null id is bound as NULL, which lets SQLite pick the key when id is the
                // table's integer primary key; a non-null id is written as given.
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.id!!)
                }
                if (entity.schemaVersion == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.schemaVersion)
                }
                if (entity.schemaName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.schemaName)
                }
                if (entity.schemaJson == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.schemaJson)
                }
                if (entity.programId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.programId)
                }
                if (entity.schemaNote == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.schemaNote)
                }
                if (entity.md5CheckSum == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.md5CheckSum)
                }
            }
        }
        // Deletes by id only. An entity whose id is null binds NULL, and id = NULL is never true,
        // so no row is removed.
        this.__deletionAdapterOfDataSchemaEntity = object : EntityDeletionOrUpdateAdapter<DataSchemaEntity>(database) {
            override fun createQuery(): String = "DELETE FROM `data_schema` WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: DataSchemaEntity) {
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.id!!)
                }
            }
        }
        // Parameter 8 repeats the id for the WHERE clause, so SET id = ? writes the same value
        // back and the key never changes through this adapter. With a null id the WHERE clause
        // matches nothing and the update reports 0 rows.
        this.__updateAdapterOfDataSchemaEntity = object : EntityDeletionOrUpdateAdapter<DataSchemaEntity>(database) {
            override fun createQuery(): String = "UPDATE OR ABORT `data_schema` SET `id` = ?,`schema_version` = ?,`schema_name` = ?,`schema_json` = ?,`program_id` = ?,`schema_note` = ?,`md5_check_sum` = ? WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: DataSchemaEntity) {
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.id!!)
                }
                if (entity.schemaVersion == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.schemaVersion)
                }
                if (entity.schemaName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.schemaName)
                }
                if (entity.schemaJson == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.schemaJson)
                }
                if (entity.programId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.programId)
                }
                if (entity.schemaNote == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.schemaNote)
                }
                if (entity.md5CheckSum == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.md5CheckSum)
                }
                if (entity.id == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, entity.id!!)
                }
            }
        }
        // Removes every row whose program_id equals the bound value; with NULL bound the
        // comparison is never true and nothing is deleted.
        this.__preparedStmtOfCleanupSchema = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String = "DELETE FROM data_schema WHERE program_id = ?"
        }
    }

    /**
     * Delegates to insertSchema and returns the row id SQLite reports for the new row.
     */
    override fun insertEntity(item: DataSchemaEntity): Long {
        return this.insertSchema(item)
    }

    /**
     * Returns the number of rows the update changed, 0 when no row has the entity's id.
     */
    override fun updateEntity(item: DataSchemaEntity): Int {
        return this.updateSchema(item)
    }

    /**
     * Primary-key lookup through getById; returns null when no row has that id.
     */
    override fun getEntity(schemaId: Long): DataSchemaEntity? {
        return this.getById(schemaId)
    }

    /**
     * If handle throws, endTransaction runs without setTransactionSuccessful, so the delete is
     * rolled back and the exception reaches the caller.
     */
    override fun deleteEntity(item: DataSchemaEntity) {
        // Room's guard against running this blocking call inside a coroutine-based (suspending)
        // transaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            __deletionAdapterOfDataSchemaEntity.handle(item)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    private fun insertSchema(schema: DataSchemaEntity): Long {
        database.assertNotSuspendingTransaction()
        var _result: Long
        database.beginTransaction()
        try {
            // insertAndReturnId runs the prepared INSERT and returns the new row id; a conflict
            // throws here, which skips setTransactionSuccessful and rolls the insert back.
            _result = __insertionAdapterOfDataSchemaEntity.insertAndReturnId(schema)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return _result
    }

    private fun updateSchema(schema: DataSchemaEntity): Int {
        database.assertNotSuspendingTransaction()
        var _total: Int = 0
        database.beginTransaction()
        try {
            // _total starts at 0 and takes the affected-row count that handle returns for this
            // single entity.
            _total +=__updateAdapterOfDataSchemaEntity.handle(schema)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return _total
    }

    /**
     * The outer transaction makes the delete and the insert one unit: the nested transactions
     * inside cleanupSchema and insertEntity only mark their own part, and a throw from either
     * reaches finally before setTransactionSuccessful, so the deleted rows are restored. Example:
     * programId "p1" with two stored rows deletes both, then inserts the new entity, leaving one
     * row for "p1". A null programId deletes nothing and only inserts.
     */
    override fun replaceSchema(schema: DataSchemaEntity) {
        database.beginTransaction()
        try {
            cleanupSchema(schema.programId)
            insertEntity(schema)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The argument is bound before the transaction starts, and the shared statement is released in
     * finally after endTransaction, so it is returned even when the delete throws.
     */
    override fun cleanupSchema(programId: String?) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfCleanupSchema.acquire()
        var _argIndex: Int = 1
        if (programId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, programId)
        }
        database.beginTransaction()
        try {
            // executeUpdateDelete returns the number of deleted rows, which this method discards.
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            __preparedStmtOfCleanupSchema.release(_stmt)
        }
    }

    /**
     * Column indexes are resolved by name once, before any row is read, so a missing column throws
     * IllegalArgumentException up front.
     */
    private fun getById(id: Long): DataSchemaEntity? {
        val _sql: String = "SELECT * FROM data_schema WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfSchemaVersion: Int = getColumnIndexOrThrow(_cursor, "schema_version")
            val _cursorIndexOfSchemaName: Int = getColumnIndexOrThrow(_cursor, "schema_name")
            val _cursorIndexOfSchemaJson: Int = getColumnIndexOrThrow(_cursor, "schema_json")
            val _cursorIndexOfProgramId: Int = getColumnIndexOrThrow(_cursor, "program_id")
            val _cursorIndexOfSchemaNote: Int = getColumnIndexOrThrow(_cursor, "schema_note")
            val _cursorIndexOfMd5CheckSum: Int = getColumnIndexOrThrow(_cursor, "md5_check_sum")
            val _result: DataSchemaEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long?
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                }
                val _tmpSchemaVersion: String?
                if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
                    _tmpSchemaVersion = null
                } else {
                    _tmpSchemaVersion = _cursor.getString(_cursorIndexOfSchemaVersion)
                }
                val _tmpSchemaName: String?
                if (_cursor.isNull(_cursorIndexOfSchemaName)) {
                    _tmpSchemaName = null
                } else {
                    _tmpSchemaName = _cursor.getString(_cursorIndexOfSchemaName)
                }
                val _tmpSchemaJson: String?
                if (_cursor.isNull(_cursorIndexOfSchemaJson)) {
                    _tmpSchemaJson = null
                } else {
                    _tmpSchemaJson = _cursor.getString(_cursorIndexOfSchemaJson)
                }
                val _tmpProgramId: String?
                if (_cursor.isNull(_cursorIndexOfProgramId)) {
                    _tmpProgramId = null
                } else {
                    _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId)
                }
                val _tmpSchemaNote: String?
                if (_cursor.isNull(_cursorIndexOfSchemaNote)) {
                    _tmpSchemaNote = null
                } else {
                    _tmpSchemaNote = _cursor.getString(_cursorIndexOfSchemaNote)
                }
                val _tmpMd5CheckSum: String?
                if (_cursor.isNull(_cursorIndexOfMd5CheckSum)) {
                    _tmpMd5CheckSum = null
                } else {
                    _tmpMd5CheckSum = _cursor.getString(_cursorIndexOfMd5CheckSum)
                }
                // The !! on version, name, json, programId and checksum throw NullPointerException
                // if those columns hold NULL; only schemaNote and the id stay nullable.
                _result = DataSchemaEntity(_tmpId,_tmpSchemaVersion!!,_tmpSchemaName!!,_tmpSchemaJson!!,_tmpProgramId!!,_tmpSchemaNote,_tmpMd5CheckSum!!)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closing the cursor and releasing the pooled query happen even when mapping throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Same mapping as getById but filtered by program_id. If several rows share the program, only
     * the first row the cursor returns is used, and with no ORDER BY that choice is not fixed. A
     * null programId binds NULL, never matches, and gives null.
     */
    override fun getSchemaForProgram(programId: String?): DataSchemaEntity? {
        val _sql: String = "SELECT * FROM data_schema WHERE program_id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (programId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, programId)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfSchemaVersion: Int = getColumnIndexOrThrow(_cursor, "schema_version")
            val _cursorIndexOfSchemaName: Int = getColumnIndexOrThrow(_cursor, "schema_name")
            val _cursorIndexOfSchemaJson: Int = getColumnIndexOrThrow(_cursor, "schema_json")
            val _cursorIndexOfProgramId: Int = getColumnIndexOrThrow(_cursor, "program_id")
            val _cursorIndexOfSchemaNote: Int = getColumnIndexOrThrow(_cursor, "schema_note")
            val _cursorIndexOfMd5CheckSum: Int = getColumnIndexOrThrow(_cursor, "md5_check_sum")
            val _result: DataSchemaEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long?
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                }
                val _tmpSchemaVersion: String?
                if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
                    _tmpSchemaVersion = null
                } else {
                    _tmpSchemaVersion = _cursor.getString(_cursorIndexOfSchemaVersion)
                }
                val _tmpSchemaName: String?
                if (_cursor.isNull(_cursorIndexOfSchemaName)) {
                    _tmpSchemaName = null
                } else {
                    _tmpSchemaName = _cursor.getString(_cursorIndexOfSchemaName)
                }
                val _tmpSchemaJson: String?
                if (_cursor.isNull(_cursorIndexOfSchemaJson)) {
                    _tmpSchemaJson = null
                } else {
                    _tmpSchemaJson = _cursor.getString(_cursorIndexOfSchemaJson)
                }
                val _tmpProgramId: String?
                if (_cursor.isNull(_cursorIndexOfProgramId)) {
                    _tmpProgramId = null
                } else {
                    _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId)
                }
                val _tmpSchemaNote: String?
                if (_cursor.isNull(_cursorIndexOfSchemaNote)) {
                    _tmpSchemaNote = null
                } else {
                    _tmpSchemaNote = _cursor.getString(_cursorIndexOfSchemaNote)
                }
                val _tmpMd5CheckSum: String?
                if (_cursor.isNull(_cursorIndexOfMd5CheckSum)) {
                    _tmpMd5CheckSum = null
                } else {
                    _tmpMd5CheckSum = _cursor.getString(_cursorIndexOfMd5CheckSum)
                }
                _result = DataSchemaEntity(_tmpId,_tmpSchemaVersion!!,_tmpSchemaName!!,_tmpSchemaJson!!,_tmpProgramId!!,_tmpSchemaNote,_tmpMd5CheckSum!!)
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
     * Selects only schema_version, so the cursor has one column, at index 0. Returns null both
     * when no row matches and when the matched row stores NULL, so a caller cannot tell the two
     * cases apart.
     */
    override fun getSchemaVersion(programId: String?): String? {
        val _sql: String = "SELECT schema_version FROM data_schema WHERE program_id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (programId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, programId)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _result: String?
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null
                } else {
                    _result = _cursor.getString(0)
                }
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
     * Lists the type converter classes this DAO relies on; there are none, since every column is
     * bound and read as a Long or String.
     */
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
