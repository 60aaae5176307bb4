/*
 * Stores and reads two kinds of rows through Room on SQLite: `remote_download_metadata` rows, made
 * of an id, an account identifier, an rID and a role, and `remote_cp_account` rows, made of an id,
 * an account identifier, a bio token vault id and an auth value. Each class holds
 * prepared-statement adapters as fields. Each write runs one adapter inside a database
 * transaction. Each read acquires a pooled RoomSQLiteQuery, binds its arguments, walks a Cursor
 * and maps each row back into an entity. The auth value is stored as the string from Converters
 * and turned back into the aliased AuthToken type on every read, and each method blocks the
 * calling thread until its statement finishes.
 */
package impl

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.sylatix.compass.data.datasource.local.dao.RemoteCPAccountDao
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import o.Converters
import o.AuthMethods as AuthToken
import o.RemoteCPMetaDataDao
import o.RemoteCPMetaDataEntity

/**
 * Room DAO for `remote_download_metadata`. All four adapters and every query share the one
 * RoomDatabase passed in, and each entity field maps to one column in the fixed order id,
 * account_identifier, rID, role.
 */
public class RemoteDownloadMetadataDaoImpl(private val database: RoomDatabase) : RemoteCPMetaDataDao {
    /**
     * Only insertEntity uses this adapter. With OR ABORT, a constraint conflict makes the
     * statement throw, and nothing from it is kept.
     */
    private val __insertionAdapterOfRemoteDownloadMetadataEntity: EntityInsertionAdapter<RemoteCPMetaDataEntity> = object : EntityInsertionAdapter<RemoteCPMetaDataEntity>(database) {
        // `nullif(?, 0)` turns an id of 0 into NULL, so such a row is written with no explicit key
        // and SQLite assigns one when id is an integer primary key. Any other id, for example 7,
        // is written as given.
        protected override fun createQuery(): String = "INSERT OR ABORT INTO `remote_download_metadata` (`id`,`account_identifier`,`rID`,`role`) VALUES (nullif(?, 0),?,?,?)"

        // Placeholders are 1-based and follow the column list in createQuery. A null string field
        // binds SQL NULL rather than a text value.
        protected override fun bind(statement: SupportSQLiteStatement, entity: RemoteCPMetaDataEntity) {
            // The id is always bound as a Long, so the nullif in the SQL is the only way it
            // becomes NULL.
            statement.bindLong(1, entity.id)
            if (entity.accountIdentifier == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.accountIdentifier)
            }
            if (entity.rid == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.rid)
            }
            if (entity.role == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.role)
            }
        }
    }

    /**
     * Only insertAll uses this adapter. OR REPLACE deletes any existing row that conflicts with
     * the new one, such as a row with the same key, and then writes the new row, so re-inserting
     * an entity overwrites it instead of failing.
     */
    private val __insertionAdapterOfRemoteDownloadMetadataEntity_1: EntityInsertionAdapter<RemoteCPMetaDataEntity> = object : EntityInsertionAdapter<RemoteCPMetaDataEntity>(database) {
        protected override fun createQuery(): String = "INSERT OR REPLACE INTO `remote_download_metadata` (`id`,`account_identifier`,`rID`,`role`) VALUES (nullif(?, 0),?,?,?)"

        // Binds exactly like the OR ABORT adapter above, so a column change must be made in both
        // places.
        protected override fun bind(statement: SupportSQLiteStatement, entity: RemoteCPMetaDataEntity) {
            statement.bindLong(1, entity.id)
            if (entity.accountIdentifier == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.accountIdentifier)
            }
            if (entity.rid == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.rid)
            }
            if (entity.role == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.role)
            }
        }
    }

    /**
     * Matches only by id and ignores the other fields, so an entity with an outdated account
     * identifier or role still deletes the row that has its id.
     */
    private val __deletionAdapterOfRemoteDownloadMetadataEntity: EntityDeletionOrUpdateAdapter<RemoteCPMetaDataEntity> = object : EntityDeletionOrUpdateAdapter<RemoteCPMetaDataEntity>(database) {
        protected override fun createQuery(): String = "DELETE FROM `remote_download_metadata` WHERE `id` = ?"

        protected override fun bind(statement: SupportSQLiteStatement, entity: RemoteCPMetaDataEntity) {
            statement.bindLong(1, entity.id)
        }
    }

    /**
     * The id appears twice. Placeholder 1 rewrites the key with its own value and placeholder 5
     * selects the row, so this adapter never changes a row's key.
     */
    private val __updateAdapterOfRemoteDownloadMetadataEntity: EntityDeletionOrUpdateAdapter<RemoteCPMetaDataEntity> = object : EntityDeletionOrUpdateAdapter<RemoteCPMetaDataEntity>(database) {
        protected override fun createQuery(): String = "UPDATE OR ABORT `remote_download_metadata` SET `id` = ?,`account_identifier` = ?,`rID` = ?,`role` = ? WHERE `id` = ?"

        protected override fun bind(statement: SupportSQLiteStatement, entity: RemoteCPMetaDataEntity) {
            statement.bindLong(1, entity.id)
            if (entity.accountIdentifier == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.accountIdentifier)
            }
            if (entity.rid == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.rid)
            }
            if (entity.role == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.role)
            }
            // Binds the WHERE id. It must equal the value bound at placeholder 1, or the update
            // would move the row to a different key.
            statement.bindLong(5, entity.id)
        }
    }

    /**
     * Returns the row id that insertAndReturnId reports for the new row. If the insert throws,
     * setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches
     * the caller with no result.
     */
    public override fun insertEntity(entity: RemoteCPMetaDataEntity): Long {
        var _result: Long
        // Fails fast when called inside a suspending Room transaction, since this blocking path
        // manages its own transaction with beginTransaction and endTransaction.
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            _result = this.__insertionAdapterOfRemoteDownloadMetadataEntity.insertAndReturnId(entity)
            this.database.setTransactionSuccessful()
        } finally
        {
            // endTransaction commits only if setTransactionSuccessful ran and otherwise rolls
            // back. Keeping it in finally ensures the transaction never stays open after an
            // exception.
            this.database.endTransaction()
        }
        return _result
    }

    /**
     * Inserts the whole list in one transaction with OR REPLACE, so if any single insert throws,
     * none of the list is kept. An empty list inserts nothing and commits an empty transaction.
     */
    public override fun insertAll(entities: List<RemoteCPMetaDataEntity>) {
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            this.__insertionAdapterOfRemoteDownloadMetadataEntity_1.insert(entities)
            this.database.setTransactionSuccessful()
        } finally
        {
            this.database.endTransaction()
        }
    }

    /**
     * Deletes by id only. The removed-row count from handle is dropped, so deleting an entity
     * whose id has no row ends normally with no signal to the caller.
     */
    public override fun deleteEntity(entity: RemoteCPMetaDataEntity) {
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            this.__deletionAdapterOfRemoteDownloadMetadataEntity.handle(entity)
            this.database.setTransactionSuccessful()
        } finally
        {
            this.database.endTransaction()
        }
    }

    /**
     * Returns the number of rows changed: 0 when no row has entity.id, which is not treated as an
     * error.
     */
    public override fun updateEntity(entity: RemoteCPMetaDataEntity): Int {
        var _total: Int
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            _total = this.__updateAdapterOfRemoteDownloadMetadataEntity.handle(entity)
            this.database.setTransactionSuccessful()
        } finally
        {
            this.database.endTransaction()
        }
        return _total
    }

    /**
     * Delegates to getEntityById, so both ways of looking up by id map columns the same way.
     */
    public override fun getEntity(id: Long): RemoteCPMetaDataEntity? = getEntityById(id)

    /**
     * Returns the first row whose rID equals requestId, or null when none matches. Because the SQL
     * uses `=`, a null requestId binds NULL and `rID = NULL` is never true, so a null argument
     * always returns null, even when rows have a NULL rID.
     */
    public override fun getByRid(requestId: String?): RemoteCPMetaDataEntity? {
        val _sql: String = "SELECT * FROM remote_download_metadata WHERE rID = ?"
        // acquire takes a pooled query object sized for one argument. It is handed back by release
        // in the finally block below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (requestId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, requestId)
        }
        this.database.assertNotSuspendingTransaction()
        // false asks for the cursor without copying it into memory first, and null passes no
        // cancellation signal.
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            // Column positions are resolved by name once, before any row is read. A missing column
            // throws IllegalArgumentException here.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "rID")
            val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
            // Only the first matching row is mapped, and any further matches are ignored.
            val _result: RemoteCPMetaDataEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                // Each string column is checked with isNull first, so SQL NULL becomes a Kotlin
                // null instead of being read through getString.
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpRId: String?
                if (_cursor.isNull(_cursorIndexOfRId)) {
                    _tmpRId = null
                } else {
                    _tmpRId = _cursor.getString(_cursorIndexOfRId)
                }
                val _tmpRole: String?
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmpRole = null
                } else {
                    _tmpRole = _cursor.getString(_cursorIndexOfRole)
                }
                // The `!!` operators make account_identifier, rID and role mandatory. A row with
                // NULL in any of them throws NullPointerException here instead of producing an
                // entity.
                _result = RemoteCPMetaDataEntity(_tmpId, _tmpAccountIdentifier!!, _tmpRId!!, _tmpRole!!)
            } else {
                _result = null
            }
            return _result
        } finally
        {
            // Closes the cursor before releasing the statement to the pool, so the query object is
            // reused only after nothing reads from it. Both steps run even when mapping throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns every row with the given account identifier in cursor order, or an empty list when
     * none match. It never returns null, and a null argument also gives an empty list because `=`
     * never matches NULL.
     */
    public override fun getListByAccountIdentifier(accountIdentifier: String?): List<RemoteCPMetaDataEntity> {
        val _sql: String = "SELECT * FROM remote_download_metadata WHERE account_identifier = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (accountIdentifier == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, accountIdentifier)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "rID")
            val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
            // Capacity is preset from the row count, so for example 3 matching rows give a list
            // sized for 3 before the loop adds them.
            val _result: MutableList<RemoteCPMetaDataEntity> = ArrayList<RemoteCPMetaDataEntity>(_cursor.getCount())
            // Starting before the first row, moveToNext visits each row once. With zero rows the
            // loop body never runs.
            while (_cursor.moveToNext()) {
                val _item: RemoteCPMetaDataEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpRId: String?
                if (_cursor.isNull(_cursorIndexOfRId)) {
                    _tmpRId = null
                } else {
                    _tmpRId = _cursor.getString(_cursorIndexOfRId)
                }
                val _tmpRole: String?
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmpRole = null
                } else {
                    _tmpRole = _cursor.getString(_cursorIndexOfRole)
                }
                // The same `!!` rule applies to every row. One row with a NULL account_identifier,
                // rID or role makes the whole call throw, and no partial list is returned.
                _item = RemoteCPMetaDataEntity(_tmpId, _tmpAccountIdentifier!!, _tmpRId!!, _tmpRole!!)
                _result.add(_item)
            }
            return _result
        } finally
        {
            // Runs whether the loop finished or threw, so neither the cursor nor the pooled
            // statement is left open.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Looks up a single row by id and returns null when no row has that id, for example
     * getEntity(42) on a table with no id 42.
     */
    private fun getEntityById(id: Long): RemoteCPMetaDataEntity? {
        val _sql: String = "SELECT * FROM remote_download_metadata WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, id)
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "rID")
            val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
            val _result: RemoteCPMetaDataEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpRId: String?
                if (_cursor.isNull(_cursorIndexOfRId)) {
                    _tmpRId = null
                } else {
                    _tmpRId = _cursor.getString(_cursorIndexOfRId)
                }
                val _tmpRole: String?
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmpRole = null
                } else {
                    _tmpRole = _cursor.getString(_cursorIndexOfRole)
                }
                _result = RemoteCPMetaDataEntity(_tmpId, _tmpAccountIdentifier!!, _tmpRId!!, _tmpRole!!)
            } else {
                _result = null
            }
            return _result
        } finally
        {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reports an empty list of type-converter classes for this DAO.
     */
    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Room DAO for `remote_cp_account`. Unlike the metadata DAO, it has no OR REPLACE adapter, it
 * offers batch delete and batch update, and it stores auth through Converters.
 */
public class RemoteCPAccountDaoImpl(private val database: RoomDatabase) : RemoteCPAccountDao {
    /**
     * Only insertEntity uses this adapter. OR ABORT and `nullif(?, 0)` behave as in the metadata
     * table: a conflict throws, and an id of 0 is written as NULL.
     */
    private val __insertionAdapterOfRemoteCPAccountEntity: EntityInsertionAdapter<RemoteCPAccountEntity> = object : EntityInsertionAdapter<RemoteCPAccountEntity>(database) {
        protected override fun createQuery(): String = "INSERT OR ABORT INTO `remote_cp_account` (`id`,`account_identifier`,`bio_token_vault_id`,`auth`) VALUES (nullif(?, 0),?,?,?)"

        protected override fun bind(statement: SupportSQLiteStatement, entity: RemoteCPAccountEntity) {
            statement.bindLong(1, entity.id)
            if (entity.accountIdentifier == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.accountIdentifier)
            }
            // bioTokenVaultId is optional. A null value binds NULL, and the read methods pass a
            // NULL column back as null instead of failing.
            if (entity.bioTokenVaultId == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.bioTokenVaultId!!)
            }
            // auth is written as the string returned by Converters.authToString, and a null from
            // that call sets the column to NULL. A row stored that way cannot be read back,
            // because of the `!!` applied to the decoded auth on every read.
            val _tmp: String? = Converters.authToString(entity.auth)
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmp)
            }
        }
    }

    /**
     * Matches only by id, as in the metadata table, so the other fields of the entity do not
     * affect which row is removed.
     */
    private val __deletionAdapterOfRemoteCPAccountEntity: EntityDeletionOrUpdateAdapter<RemoteCPAccountEntity> = object : EntityDeletionOrUpdateAdapter<RemoteCPAccountEntity>(database) {
        protected override fun createQuery(): String = "DELETE FROM `remote_cp_account` WHERE `id` = ?"

        protected override fun bind(statement: SupportSQLiteStatement, entity: RemoteCPAccountEntity) {
            statement.bindLong(1, entity.id)
        }
    }

    /**
     * As in the metadata update, placeholder 1 rewrites id with its own value and placeholder 5
     * selects the row, so the key never changes.
     */
    private val __updateAdapterOfRemoteCPAccountEntity: EntityDeletionOrUpdateAdapter<RemoteCPAccountEntity> = object : EntityDeletionOrUpdateAdapter<RemoteCPAccountEntity>(database) {
        protected override fun createQuery(): String = "UPDATE OR ABORT `remote_cp_account` SET `id` = ?,`account_identifier` = ?,`bio_token_vault_id` = ?,`auth` = ? WHERE `id` = ?"

        protected override fun bind(statement: SupportSQLiteStatement, entity: RemoteCPAccountEntity) {
            statement.bindLong(1, entity.id)
            if (entity.accountIdentifier == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.accountIdentifier)
            }
            if (entity.bioTokenVaultId == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.bioTokenVaultId!!)
            }
            val _tmp: String? = Converters.authToString(entity.auth)
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmp)
            }
            // Must bind the same id as placeholder 1.
            statement.bindLong(5, entity.id)
        }
    }

    public override fun insertEntity(entity: RemoteCPAccountEntity): Long {
        var _result: Long
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            // Returns the row id of the inserted row. It is set only when the insert succeeds,
            // because a throw skips the return.
            _result = this.__insertionAdapterOfRemoteCPAccountEntity.insertAndReturnId(entity)
            this.database.setTransactionSuccessful()
        } finally
        {
            this.database.endTransaction()
        }
        return _result
    }

    /**
     * Deletes by id. The affected-row count is discarded, so a missing row gives no signal.
     */
    public override fun deleteEntity(entity: RemoteCPAccountEntity) {
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            this.__deletionAdapterOfRemoteCPAccountEntity.handle(entity)
            this.database.setTransactionSuccessful()
        } finally
        {
            this.database.endTransaction()
        }
    }

    /**
     * Returns 0 when no row has entity.id, and 1 per matched row otherwise.
     */
    public override fun updateEntity(entity: RemoteCPAccountEntity): Int {
        var _total: Int
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            _total = this.__updateAdapterOfRemoteCPAccountEntity.handle(entity)
            this.database.setTransactionSuccessful()
        } finally
        {
            this.database.endTransaction()
        }
        return _total
    }

    /**
     * Deletes each entity by id inside one transaction and returns the total number of rows
     * removed. For example, three entities of which two exist return 2. If any delete throws, the
     * whole batch is rolled back.
     */
    public override fun delete(entities: List<RemoteCPAccountEntity>): Int {
        var _total: Int
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            // handleMultiple runs the delete statement once per entity and sums the affected-row
            // counts.
            _total = this.__deletionAdapterOfRemoteCPAccountEntity.handleMultiple(entities)
            this.database.setTransactionSuccessful()
        } finally
        {
            this.database.endTransaction()
        }
        return _total
    }

    /**
     * Updates each entity by id in one transaction and returns the sum of changed rows. A result
     * smaller than entities.size means some ids had no row.
     */
    public override fun updateAll(entities: List<RemoteCPAccountEntity>): Int {
        var _total: Int
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            _total = this.__updateAdapterOfRemoteCPAccountEntity.handleMultiple(entities)
            this.database.setTransactionSuccessful()
        } finally
        {
            this.database.endTransaction()
        }
        return _total
    }

    /**
     * `id is ?` behaves like `=` here because the bound Long is never NULL.
     */
    public override fun getEntity(id: Long): RemoteCPAccountEntity? {
        val _sql: String = "SELECT * FROM remote_cp_account WHERE id is ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, id)
        this.database.assertNotSuspendingTransaction()
        // Same query path as the other reads: no in-memory copy of the cursor and no cancellation
        // signal.
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfBioTokenVaultId: Int = getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            val _cursorIndexOfAuth: Int = getColumnIndexOrThrow(_cursor, "auth")
            val _result: RemoteCPAccountEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                val _tmpAuth: String?
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmpAuth = null
                } else {
                    _tmpAuth = _cursor.getString(_cursorIndexOfAuth)
                }
                // The stored string goes back through Converters.authFromString. The `!!` on the
                // next line throws NullPointerException whenever that call returns null.
                val _tmpAuthB: AuthToken? = Converters.authFromString(_tmpAuth)
                // bioTokenVaultId is passed through as nullable, while account_identifier and auth
                // must be present or this line throws.
                _result = RemoteCPAccountEntity(_tmpId, _tmpAccountIdentifier!!, _tmpBioTokenVaultId, _tmpAuthB!!)
            } else {
                _result = null
            }
            return _result
        } finally
        {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Matches requestId against bio_token_vault_id and returns the first matching row, or null
     * when none matches.
     */
    public override fun getEntity(requestId: String): RemoteCPAccountEntity? {
        // `IS` compares the non-null string bound here like `=` does, so only rows holding that
        // exact vault id match.
        val _sql: String = "SELECT * FROM remote_cp_account WHERE bio_token_vault_id IS ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (requestId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, requestId)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfBioTokenVaultId: Int = getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            val _cursorIndexOfAuth: Int = getColumnIndexOrThrow(_cursor, "auth")
            val _result: RemoteCPAccountEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                val _tmpAuth: String?
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmpAuth = null
                } else {
                    _tmpAuth = _cursor.getString(_cursorIndexOfAuth)
                }
                val _tmpAuthB: AuthToken? = Converters.authFromString(_tmpAuth)
                _result = RemoteCPAccountEntity(_tmpId, _tmpAccountIdentifier!!, _tmpBioTokenVaultId, _tmpAuthB!!)
            } else {
                _result = null
            }
            return _result
        } finally
        {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the first row with that account identifier, or null. If several rows share it, the
     * query has no ORDER BY, so which one is returned is not fixed.
     */
    public override fun getEntityByAccountIdentifier(accountIdentifier: String): RemoteCPAccountEntity? {
        val _sql: String = "SELECT * FROM remote_cp_account WHERE account_identifier IS ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (accountIdentifier == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, accountIdentifier)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfBioTokenVaultId: Int = getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            val _cursorIndexOfAuth: Int = getColumnIndexOrThrow(_cursor, "auth")
            val _result: RemoteCPAccountEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                val _tmpAuth: String?
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmpAuth = null
                } else {
                    _tmpAuth = _cursor.getString(_cursorIndexOfAuth)
                }
                val _tmpAuthB: AuthToken? = Converters.authFromString(_tmpAuth)
                _result = RemoteCPAccountEntity(_tmpId, _tmpAccountIdentifier!!, _tmpBioTokenVaultId, _tmpAuthB!!)
            } else {
                _result = null
            }
            return _result
        } finally
        {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Both columns must match. Because `=` is used, a row with a NULL bio_token_vault_id is never
     * returned here, even though getEntityByAccountIdentifier would return it.
     */
    public override fun getEntityByAccountIdentifierAndBioTokenVaultId(accountIdentifier: String, bioTokenVaultId: String): RemoteCPAccountEntity? {
        val _sql: String = "SELECT * FROM remote_cp_account WHERE account_identifier = ? AND bio_token_vault_id = ?"
        // Two placeholders, bound in the order they appear in the SQL: 1 for account_identifier
        // and 2 for bio_token_vault_id.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        if (accountIdentifier == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, accountIdentifier)
        }
        if (bioTokenVaultId == null) {
            _statement.bindNull(2)
        } else {
            _statement.bindString(2, bioTokenVaultId)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfBioTokenVaultId: Int = getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            val _cursorIndexOfAuth: Int = getColumnIndexOrThrow(_cursor, "auth")
            val _result: RemoteCPAccountEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                val _tmpAuth: String?
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmpAuth = null
                } else {
                    _tmpAuth = _cursor.getString(_cursorIndexOfAuth)
                }
                val _tmpAuthB: AuthToken? = Converters.authFromString(_tmpAuth)
                // Mapping follows the other reads: a NULL account_identifier, or a null decoded
                // auth, throws instead of returning an entity.
                _result = RemoteCPAccountEntity(_tmpId, _tmpAccountIdentifier!!, _tmpBioTokenVaultId, _tmpAuthB!!)
            } else {
                _result = null
            }
            return _result
        } finally
        {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reports an empty list of type-converter classes for this DAO.
     */
    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
