/*
 * Implements LocalBioDataDao on a RoomDatabase with SQL written against the local_bio_data table,
 * whose six columns are hash_id, vendor, modality, hash, guid and bio_token_vault_id. Four
 * adapters are built once per instance from the shared database and hold the INSERT OR ABORT,
 * INSERT OR IGNORE, DELETE and UPDATE statements. Each write method wraps one adapter call between
 * beginTransaction and endTransaction, so an exception skips setTransactionSuccessful and the work
 * is rolled back. Each read method acquires a pooled RoomSQLiteQuery, binds its arguments and runs
 * it through query. It then maps each row to a result object, and its finally block closes the
 * cursor and releases the statement.
 */
package o

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.sylatix.compass.data.datasource.local.dao.LocalBioDataDao
import com.sylatix.compass.data.datasource.local.entity.LocalBioDataEntity

/**
 * The one database reference is shared by all four adapters and every query method; this class
 * never opens or closes the database itself.
 */
class LocalBioDataDaoImpl(
    private val database: RoomDatabase

) : LocalBioDataDao {
    /**
     * With OR ABORT, a row that breaks a constraint makes insertAndReturnId throw, so
     * insertEntityInTransaction never reaches setTransactionSuccessful and its transaction rolls
     * back.
     */
    private val insertAdapter: EntityInsertionAdapter<LocalBioDataEntity> =  object: EntityInsertionAdapter<LocalBioDataEntity>(database) {
        override fun createQuery(): String {
            return "INSERT OR ABORT INTO `local_bio_data` (`hash_id`,`vendor`,`modality`,`hash`,`guid`,`bio_token_vault_id`) VALUES (?,?,?,?,?,?)"
        }

        // Placeholder indices are 1-based and must follow the column list in createQuery, from 1
        // for hash_id to 6 for bio_token_vault_id; if either side is reordered alone, values land
        // in the wrong columns.
        override fun bind(
            statement: SupportSQLiteStatement,
            entity: LocalBioDataEntity
        ) {
            if (entity.hashId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, entity.hashId!!)
            }
            if (entity.vendor == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.vendor)
            }
            if (entity.modality == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.modality)
            }
            if (entity.hash == null) {
                statement.bindNull(4)
            } else {
                // hash is the only BLOB column and is bound straight from the entity's byte array.
                entity.hash?.let { statement.bindBlob(4, it) }
            }
            if (entity.guid == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.guid)
            }
            if (entity.bioTokenVaultId == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, entity.bioTokenVaultId)
            }
        }
    }
    
    /**
     * Same columns and binding as insertAdapter, but OR IGNORE skips a row that would break a
     * constraint without throwing, and insertAndReturnId then returns -1 instead of a row id.
     */
    private val insertAdapterOrIgnore: EntityInsertionAdapter<LocalBioDataEntity> =  object: EntityInsertionAdapter<LocalBioDataEntity>(database) {
        override fun createQuery(): String {
            return "INSERT OR IGNORE INTO `local_bio_data` (`hash_id`,`vendor`,`modality`,`hash`,`guid`,`bio_token_vault_id`) VALUES (?,?,?,?,?,?)"
        }

        // Must stay in step with insertAdapter's bind, since both statements use the same
        // six-column list in the same order.
        override fun bind(
            statement: SupportSQLiteStatement,
            entity: LocalBioDataEntity
        ) {
            if (entity.hashId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, entity.hashId!!)
            }
            if (entity.vendor == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.vendor)
            }
            if (entity.modality == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.modality)
            }
            if (entity.hash == null) {
                statement.bindNull(4)
            } else {
                entity.hash?.let { statement.bindBlob(4, it) }
            }
            if (entity.guid == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.guid)
            }
            if (entity.bioTokenVaultId == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, entity.bioTokenVaultId)
            }
        }
    }

    /**
     * Rows are matched on hash_id alone, so the entity's other fields play no part. A null hashId
     * binds NULL, and because hash_id = NULL is never true in SQL, no row is deleted and the count
     * is 0.
     */
    private val deleteAdapter: EntityDeletionOrUpdateAdapter<LocalBioDataEntity> = object: EntityDeletionOrUpdateAdapter<LocalBioDataEntity>(database) {
        override fun createQuery(): String {
            return "DELETE FROM `local_bio_data` WHERE `hash_id` = ?"
        }

        override fun bind(
            statement: SupportSQLiteStatement,
            entity: LocalBioDataEntity
        ) {
            if (entity.hashId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, entity.hashId!!)
            }
        }
    }

    /**
     * Rewrites all six columns of the row whose hash_id matches. The key is bound twice, at 1 in
     * SET and at 7 in WHERE, so the row keeps its key. OR ABORT makes a constraint violation throw
     * inside the caller's transaction.
     */
    private val updateAdapter: EntityDeletionOrUpdateAdapter<LocalBioDataEntity> = object: EntityDeletionOrUpdateAdapter<LocalBioDataEntity>(database) {
        override fun createQuery(): String {
            return "UPDATE OR ABORT `local_bio_data` SET `hash_id` = ?,`vendor` = ?,`modality` = ?,`hash` = ?,`guid` = ?,`bio_token_vault_id` = ? WHERE `hash_id` = ?"
        }
        
        override fun bind(statement: SupportSQLiteStatement, 
            entity: LocalBioDataEntity
        ) {
            if (entity.hashId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, entity.hashId!!)
            }
            if (entity.vendor == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.vendor)
            }
            if (entity.modality == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.modality)
            }
            if (entity.hash == null) {
                statement.bindNull(4)
            } else {
                entity.hash?.let { statement.bindBlob(4, it) }
            }
            if (entity.guid == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.guid)
            }
            if (entity.bioTokenVaultId == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, entity.bioTokenVaultId)
            }
            // Index 7 is the WHERE placeholder. With a null hashId it binds NULL, which matches no
            // row, so handle returns 0.
            if (entity.hashId == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, entity.hashId!!)
            }
        }
    }

    /**
     * Backs insertEntity by running the ABORT adapter inside a transaction and returning the new
     * row id. On a conflict the exception passes over setTransactionSuccessful, the finally
     * block's endTransaction rolls back, and the exception still reaches the caller.
     */
    private fun insertEntityInTransaction(entity: LocalBioDataEntity?) : Long {
        // The assertion comes before beginTransaction, so a call from the wrong context fails
        // before any transaction is opened.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try{
            val value = insertAdapter.insertAndReturnId(entity!!)
            database.setTransactionSuccessful()
            value
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Unlike insertEntity, this uses the IGNORE adapter. A conflicting row leaves the table
     * unchanged and yields -1 rather than an exception, and the transaction still commits.
     */
    override fun insert(entity: LocalBioDataEntity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            val value = insertAdapterOrIgnore.insertAndReturnId(entity!!)
            database.setTransactionSuccessful()
            value
        } finally {
            database.endTransaction()
        }
    }
    
    /**
     * All entities are deleted by hash_id in one transaction, and the result is the sum of rows
     * removed. For example, three entities of which two exist give 2, and an empty list gives 0.
     * An exception on any item also rolls back the deletions made before it.
     */
    override fun delete(entities: List<LocalBioDataEntity>): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            val value = deleteAdapter.handleMultiple(entities)
            database.setTransactionSuccessful()
            value
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Single-entity form of delete that drops the affected-row count, so the caller cannot tell
     * whether a row with that hash_id existed.
     */
    override fun deleteEntity(entity: LocalBioDataEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            deleteAdapter.handle(entity!!)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns how many rows matched the entity's hash_id and were rewritten. When none match it
     * returns 0, nothing is written, and the empty transaction still commits.
     */
    private fun updateEntityInTransaction(entity: LocalBioDataEntity?): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            val value = updateAdapter.handle(entity!!)
            database.setTransactionSuccessful()
            value
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Keeps the transaction handling in updateEntityInTransaction, so updateEntity adds no logic
     * of its own.
     */
    override fun updateEntity(entity: LocalBioDataEntity): Int {
        return updateEntityInTransaction(entity)
    }

    /**
     * Callers get the ABORT behaviour, a thrown exception on conflict, unlike insert, which
     * ignores the conflicting row.
     */
    override fun insertEntity(entity: LocalBioDataEntity): Long {
        return insertEntityInTransaction(entity)
    }

    /**
     * Looks up rows by hash_id and returns null when none match. If several rows match, only the
     * first row the cursor yields is mapped, because the query has no ORDER BY.
     */
    override fun getEntity(hashId: Long): LocalBioDataEntity? {
        val _sql = "SELECT * FROM local_bio_data WHERE hash_id=?"
        // acquire is given the placeholder count, 1 here, and hands out a pooled statement that is
        // released in finally once the cursor is done.
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, hashId)

        database.assertNotSuspendingTransaction()
        // false asks query not to copy the cursor, and null means no cancellation signal, so the
        // live cursor must be closed by this method.
        val _cursor = query(database, _statement, false, null)
        
        try {
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if a column is missing from the result, so a renamed
            // column fails here instead of being read from a wrong index.
            val _cursorIndexOfHashId: Int =
                getColumnIndexOrThrow(_cursor, "hash_id")
            val _cursorIndexOfVendor: Int =
                getColumnIndexOrThrow(_cursor, "vendor")
            val _cursorIndexOfModality: Int =
                getColumnIndexOrThrow(_cursor, "modality")
            val _cursorIndexOfHash: Int =
                getColumnIndexOrThrow(_cursor, "hash")
            val _cursorIndexOfGuid: Int =
                getColumnIndexOrThrow(_cursor, "guid")
            val _cursorIndexOfBioTokenVaultId: Int =
                getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
                
            // moveToFirst is false on an empty result, which leads to the null return.
            val _result: LocalBioDataEntity?
            if (_cursor.moveToFirst()) {
                // Each column is checked with isNull before its typed getter, so a SQL NULL
                // becomes a Kotlin null instead of being passed to the getter.
                val _tmpHashId: Long?
                if (_cursor.isNull(_cursorIndexOfHashId)) {
                    _tmpHashId = null
                } else {
                    _tmpHashId = _cursor.getLong(_cursorIndexOfHashId)
                }
                val _tmpVendor: String?
                if (_cursor.isNull(_cursorIndexOfVendor)) {
                    _tmpVendor = null
                } else {
                    _tmpVendor = _cursor.getString(_cursorIndexOfVendor)
                }
                val _tmpModality: String?
                if (_cursor.isNull(_cursorIndexOfModality)) {
                    _tmpModality = null
                } else {
                    _tmpModality = _cursor.getString(_cursorIndexOfModality)
                }
                val _tmpHash: ByteArray?
                if (_cursor.isNull(_cursorIndexOfHash)) {
                    _tmpHash = null
                } else {
                    _tmpHash = _cursor.getBlob(_cursorIndexOfHash)
                }
                val _tmpGuid: String?
                if (_cursor.isNull(_cursorIndexOfGuid)) {
                    _tmpGuid = null
                } else {
                    _tmpGuid = _cursor.getString(_cursorIndexOfGuid)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                // hashId may stay null, but the other five values pass through !!. A row holding
                // NULL in vendor, modality, hash, guid or bio_token_vault_id therefore throws
                // NullPointerException here, and the finally block still runs.
                _result = LocalBioDataEntity(
                    hashId = _tmpHashId,
                    vendor = _tmpVendor!!,
                    modality = _tmpModality!!,
                    hash = _tmpHash!!,
                    guid = _tmpGuid!!,
                    bioTokenVaultId = _tmpBioTokenVaultId!!
                )
            } else {
                _result = null
            }

            return _result
        } finally {
            // Runs on both the return path and the exception path. The cursor is closed before the
            // statement goes back to the pool, and neither may be used afterwards.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * The SQL text is built at call time because the IN list has one placeholder per id. For
     * hashIds [5, 9] it reads "... modality IS ? AND vendor IS ? AND hash_id IN (?,?)" and takes 4
     * arguments. IS rather than = also treats two NULLs as equal. SQLite accepts an empty IN list,
     * so an empty hashIds matches no rows.
     */
    override fun getUserGUIDs(hashIds: List<Long>, modality: String, vendor: String): List<RemoteIdToGuid>? {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT guid, hash_id FROM local_bio_data WHERE modality IS ")
        _stringBuilder.append("?")
        _stringBuilder.append(" AND vendor IS ")
        _stringBuilder.append("?")
        _stringBuilder.append(" AND hash_id IN (")
        val _inputSize: Int = hashIds.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Two fixed arguments for modality and vendor plus one per id; acquire must be given
        // exactly this count.
        val _argCount: Int = 2 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        // Binding indices follow placeholder order in the text: 1 is modality, 2 is vendor, and 3
        // onward are the ids.
        var _argIndex = 1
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
        
        _argIndex = 3
        // For hashIds [5, 9], this binds 5 at index 3 and 9 at index 4, and _argIndex ends at 5.
        for (_item: Long? in hashIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindLong(_argIndex, _item)
            }
            _argIndex++
        }
        
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        
        try {
            // The list is presized to the cursor's row count, so it never grows while rows are
            // added.
            val _result: MutableList<HashIdAndGuid> =
                ArrayList<HashIdAndGuid>(_cursor.getCount())
                
            // Columns are read by position, not by name, so 0 and 1 hold only while the SELECT
            // lists guid before hash_id.
            while (_cursor.moveToNext()) {
                val _item_1: HashIdAndGuid
                val _tmpGuid: String?
                if (_cursor.isNull(0)) {
                    _tmpGuid = null
                } else {
                    _tmpGuid = _cursor.getString(0)
                }
                val _tmpHashId: Int = _cursor.getInt(1)
                // A NULL guid makes !! throw here, as with the non-key columns in getEntity.
                _item_1 = HashIdAndGuid(_tmpHashId, _tmpGuid!!)
                _result.add(_item_1)
            }

            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Builds its IN list the same way as getUserGUIDs but has no fixed arguments. For guids ["a",
     * "b"] the text ends in guid IN (?,?), the argument count is 2, and binding starts at index 1.
     * A guid repeated in the input still yields each matching row once, by SQL IN semantics.
     */
    override fun getEntitiesFromPrivateGuids(guids: List<String>): List<LocalBioDataEntity>? {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM local_bio_data WHERE guid IN (")
        val _inputSize: Int = guids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex = 1
        for (_item: String? in guids) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        
        database.assertNotSuspendingTransaction()
        // Unlike getEntity, this walks every row rather than only the first.
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfHashId: Int =
                getColumnIndexOrThrow(_cursor, "hash_id")
            val _cursorIndexOfVendor: Int =
                getColumnIndexOrThrow(_cursor, "vendor")
            val _cursorIndexOfModality: Int =
                getColumnIndexOrThrow(_cursor, "modality")
            val _cursorIndexOfHash: Int =
                getColumnIndexOrThrow(_cursor, "hash")
            val _cursorIndexOfGuid: Int =
                getColumnIndexOrThrow(_cursor, "guid")
            val _cursorIndexOfBioTokenVaultId: Int =
                getColumnIndexOrThrow(_cursor, "bio_token_vault_id")

            val _result: MutableList<LocalBioDataEntity> =
                ArrayList<LocalBioDataEntity>(_cursor.getCount())

            // Each row is mapped as in getEntity, with the same !! checks on the five non-key
            // columns.
            while (_cursor.moveToNext()) {
                val _item_1: LocalBioDataEntity
                val _tmpHashId: Long?
                if (_cursor.isNull(_cursorIndexOfHashId)) {
                    _tmpHashId = null
                } else {
                    _tmpHashId = _cursor.getLong(_cursorIndexOfHashId)
                }
                val _tmpVendor: String?
                if (_cursor.isNull(_cursorIndexOfVendor)) {
                    _tmpVendor = null
                } else {
                    _tmpVendor = _cursor.getString(_cursorIndexOfVendor)
                }
                val _tmpModality: String?
                if (_cursor.isNull(_cursorIndexOfModality)) {
                    _tmpModality = null
                } else {
                    _tmpModality = _cursor.getString(_cursorIndexOfModality)
                }
                val _tmpHash: ByteArray?
                if (_cursor.isNull(_cursorIndexOfHash)) {
                    _tmpHash = null
                } else {
                    _tmpHash = _cursor.getBlob(_cursorIndexOfHash)
                }
                val _tmpGuid: String?
                if (_cursor.isNull(_cursorIndexOfGuid)) {
                    _tmpGuid = null
                } else {
                    _tmpGuid = _cursor.getString(_cursorIndexOfGuid)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                _item_1 = LocalBioDataEntity(
                    hashId = _tmpHashId,
                    vendor = _tmpVendor!!,
                    modality = _tmpModality!!,
                    hash = _tmpHash!!,
                    guid = _tmpGuid!!,
                    bioTokenVaultId = _tmpBioTokenVaultId!!
                )
                _result.add(_item_1)
            }
            
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * A single-value IN (?) matches the same rows as guid = ?. Unlike getEntity, this returns all
     * matches, and an empty list rather than null when none exist.
     */
    override fun getEntitiesFromPrivateGuid(guid: String): List<LocalBioDataEntity>? {
        val _sql: String = "SELECT * FROM local_bio_data WHERE guid IN (?)"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (guid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, guid)
        }

        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfHashId: Int =
                getColumnIndexOrThrow(_cursor, "hash_id")
            val _cursorIndexOfVendor: Int =
                getColumnIndexOrThrow(_cursor, "vendor")
            val _cursorIndexOfModality: Int =
                getColumnIndexOrThrow(_cursor, "modality")
            val _cursorIndexOfHash: Int =
                getColumnIndexOrThrow(_cursor, "hash")
            val _cursorIndexOfGuid: Int =
                getColumnIndexOrThrow(_cursor, "guid")
            val _cursorIndexOfBioTokenVaultId: Int =
                getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            // Presized to the row count, as in the multi-guid query.
            val _result: MutableList<LocalBioDataEntity> =
                ArrayList<LocalBioDataEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: LocalBioDataEntity
                val _tmpHashId: Long?
                if (_cursor.isNull(_cursorIndexOfHashId)) {
                    _tmpHashId = null
                } else {
                    _tmpHashId = _cursor.getLong(_cursorIndexOfHashId)
                }
                val _tmpVendor: String?
                if (_cursor.isNull(_cursorIndexOfVendor)) {
                    _tmpVendor = null
                } else {
                    _tmpVendor = _cursor.getString(_cursorIndexOfVendor)
                }
                val _tmpModality: String?
                if (_cursor.isNull(_cursorIndexOfModality)) {
                    _tmpModality = null
                } else {
                    _tmpModality = _cursor.getString(_cursorIndexOfModality)
                }
                val _tmpHash: ByteArray?
                if (_cursor.isNull(_cursorIndexOfHash)) {
                    _tmpHash = null
                } else {
                    _tmpHash = _cursor.getBlob(_cursorIndexOfHash)
                }
                val _tmpGuid: String?
                if (_cursor.isNull(_cursorIndexOfGuid)) {
                    _tmpGuid = null
                } else {
                    _tmpGuid = _cursor.getString(_cursorIndexOfGuid)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                _item = LocalBioDataEntity(
                    hashId = _tmpHashId,
                    vendor = _tmpVendor!!,
                    modality = _tmpModality!!,
                    hash = _tmpHash!!,
                    guid = _tmpGuid!!,
                    bioTokenVaultId = _tmpBioTokenVaultId!!
                )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Same mapping as getEntitiesFromPrivateGuid, but filtered on bio_token_vault_id instead of
     * guid. The list holds every row with that vault id and is empty when none match.
     */
    override fun getEntitiesFromBioTokenVaultId(bioTokenVaultId: String): List<LocalBioDataEntity>? {
        val _sql: String = "SELECT * FROM local_bio_data WHERE bio_token_vault_id IN (?)"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (bioTokenVaultId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, bioTokenVaultId)
        }
        
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfHashId: Int =
                getColumnIndexOrThrow(_cursor, "hash_id")
            val _cursorIndexOfVendor: Int =
                getColumnIndexOrThrow(_cursor, "vendor")
            val _cursorIndexOfModality: Int =
                getColumnIndexOrThrow(_cursor, "modality")
            val _cursorIndexOfHash: Int =
                getColumnIndexOrThrow(_cursor, "hash")
            val _cursorIndexOfGuid: Int =
                getColumnIndexOrThrow(_cursor, "guid")
            val _cursorIndexOfBioTokenVaultId: Int =
                getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            val _result: MutableList<LocalBioDataEntity> =
                ArrayList<LocalBioDataEntity>(_cursor.getCount())
            // Uses the same per-column null handling and !! checks as the other entity queries.
            while (_cursor.moveToNext()) {
                val _item: LocalBioDataEntity
                val _tmpHashId: Long?
                if (_cursor.isNull(_cursorIndexOfHashId)) {
                    _tmpHashId = null
                } else {
                    _tmpHashId = _cursor.getLong(_cursorIndexOfHashId)
                }
                val _tmpVendor: String?
                if (_cursor.isNull(_cursorIndexOfVendor)) {
                    _tmpVendor = null
                } else {
                    _tmpVendor = _cursor.getString(_cursorIndexOfVendor)
                }
                val _tmpModality: String?
                if (_cursor.isNull(_cursorIndexOfModality)) {
                    _tmpModality = null
                } else {
                    _tmpModality = _cursor.getString(_cursorIndexOfModality)
                }
                val _tmpHash: ByteArray?
                if (_cursor.isNull(_cursorIndexOfHash)) {
                    _tmpHash = null
                } else {
                    _tmpHash = _cursor.getBlob(_cursorIndexOfHash)
                }
                val _tmpGuid: String?
                if (_cursor.isNull(_cursorIndexOfGuid)) {
                    _tmpGuid = null
                } else {
                    _tmpGuid = _cursor.getString(_cursorIndexOfGuid)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                _item = LocalBioDataEntity(
                    hashId = _tmpHashId,
                    vendor = _tmpVendor!!,
                    modality = _tmpModality!!,
                    hash = _tmpHash!!,
                    guid = _tmpGuid!!,
                    bioTokenVaultId = _tmpBioTokenVaultId!!
                )
                _result.add(_item)
            }
            
            return _result
        } finally {
            // Runs on both the return path and the exception path, so the pooled statement always
            // goes back to RoomSQLiteQuery.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns an empty list, because the mapping above uses only Long, String and ByteArray
     * values, which bind and read without a type converter.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<java.lang.Class<*>> {
            return emptyList()
        }
    }
}
