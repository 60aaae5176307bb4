/*
 * Stores and reads cp_account rows through a Room database, and attaches related rows from
 * local_bio_data, compass_card_info and compass_qr_info when account bio data is requested. The
 * init block prepares one insertion adapter, two delete/update adapters and two shared statements.
 * The write methods run these inside a transaction that commits only when the statement returns
 * without throwing. The read methods bind arguments to a pooled RoomSQLiteQuery, map each cursor
 * row to entity fields, turn the stored auth text back through Converters, and always close the
 * cursor and release the query in finally. The getCPAccountBioData overloads walk their cursor
 * twice, and the three fill methods load related rows between the two passes.
 */
package o

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.sylatix.compass.data.datasource.local.dao.CPAccountDao
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.CPAccountMetadataBioData
import com.sylatix.compass.data.datasource.local.entity.CPCardDataEntity
import com.sylatix.compass.data.model.ModalityNameHash

/**
 * Every statement and query below runs against the database passed in here. Each overriding method
 * first calls assertNotSuspendingTransaction, so a call made while a coroutine-based transaction
 * is open on this database is rejected before any SQL runs.
 */
class CPAccountDaoImpl(private val database: RoomDatabase) : CPAccountDao {
    /**
     * Binds all six cp_account columns of an entity and inserts it. Only insertEntity uses it, and
     * it wraps each use in its own transaction.
     */
    private val insertAdapter: EntityInsertionAdapter<CPAccountEntity>

    /**
     * Deletes by id alone, so of the entity passed to deleteEntity only the id field matters.
     */
    private val deleteAdapter: EntityDeletionOrUpdateAdapter<CPAccountEntity>

    /**
     * Overwrites every column of the row whose id equals the entity's id. Only updateEntity uses
     * it.
     */
    private val updateAdapter: EntityDeletionOrUpdateAdapter<CPAccountEntity>

    /**
     * Both deleteCpAccountsByPacketId and deleteProfileByPacketId acquire and release this single
     * statement around each call, so the two methods delete exactly the same rows.
     */
    private val deleteByPacketIdStatement: SharedSQLiteStatement

    /**
     * Replaces only the auth column. It applies to every row matching the bound account
     * identifier, not just the first one.
     */
    private val updateAuthMethodsStatement: SharedSQLiteStatement

    /**
     * Nothing is executed here. Each adapter and statement keeps its SQL in createQuery, which
     * Room's SharedSQLiteStatement uses to build a compiled statement once the statement is
     * acquired.
     */
    init {
        this.insertAdapter = object : EntityInsertionAdapter<CPAccountEntity>(database) {
            public override fun createQuery(): String {
                // nullif(?, 0) turns an id of 0 into SQL NULL, so an entity whose id is still 0 is
                // not inserted with the literal id 0. OR ABORT makes a constraint conflict throw,
                // and insertEntity then ends its transaction without marking it successful.
                return "INSERT OR ABORT INTO `cp_account` (`id`,`account_identifier`,`private_guid`,`bio_token_vault_id`,`packet_id`,`auth`) VALUES (nullif(?, 0),?,?,?,?,?)"
            }

            // Bind positions 1 to 6 must follow the column order in createQuery. A null string
            // field is bound as SQL NULL instead of being passed to bindString.
            public override fun bind(statement: SupportSQLiteStatement, entity: CPAccountEntity) {
                statement.bindLong(1, entity.id)
                if (entity.accountIdentifier == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.accountIdentifier)
                }
                if (entity.privateGUID == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.privateGUID)
                }
                if (entity.bioTokenVaultId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.bioTokenVaultId)
                }
                if (entity.packetId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.packetId)
                }

                val converters = Converters
                // auth is stored as the text produced by Converters.toAuthString. If that returns
                // null the column becomes NULL, and every reader later passes that NULL to
                // Converters.fromAuthString.
                val _tmp: String? = Converters.toAuthString(entity.auth)
                if (_tmp == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmp)
                }
            }
        }
        this.deleteAdapter = object : EntityDeletionOrUpdateAdapter<CPAccountEntity>(database) {
            public override fun createQuery(): String {
                // Only the id placeholder is bound. Every row whose id equals entity.id is
                // removed, and nothing happens if no row has that id.
                return "DELETE FROM `cp_account` WHERE `id` = ?"
            }

            public override fun bind(statement: SupportSQLiteStatement, entity: CPAccountEntity) {
                statement.bindLong(1, entity.id)
            }
        }
        this.updateAdapter = object : EntityDeletionOrUpdateAdapter<CPAccountEntity>(database) {
            public override fun createQuery(): String {
                // id appears twice, once in SET and once in WHERE, and both come from entity.id.
                // The row keeps its id while all other columns take the entity's values, NULLs
                // included.
                return "UPDATE OR ABORT `cp_account` SET `id` = ?,`account_identifier` = ?,`private_guid` = ?,`bio_token_vault_id` = ?,`packet_id` = ?,`auth` = ? WHERE `id` = ?"
            }

            public override fun bind(
                statement: SupportSQLiteStatement,
                entity: CPAccountEntity
            ) {
                statement.bindLong(1, entity.id)
                if (entity.accountIdentifier == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.accountIdentifier)
                }
                if (entity.privateGUID == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.privateGUID)
                }
                if (entity.bioTokenVaultId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.bioTokenVaultId)
                }
                if (entity.packetId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.packetId)
                }
                val converters = Converters
                val _tmp: String? = Converters.toAuthString(entity.auth)
                if (_tmp == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmp)
                }
                // Position 7 is the WHERE id. If no row has this id, the update changes nothing
                // and handle reports 0.
                statement.bindLong(7, entity.id)
            }
        }
        // The caller binds the packet id itself before executing this statement.
        this.deleteByPacketIdStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                return "DELETE FROM cp_account WHERE packet_id = ?"
            }
        }
        this.updateAuthMethodsStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                return "UPDATE cp_account SET auth = ? WHERE account_identifier =?"
            }
        }
    }

    /**
     * Returns the row id that the insert reports. The finally block always calls endTransaction.
     * If insertAndReturnId throws, setTransactionSuccessful is skipped, so the insert is rolled
     * back before the exception propagates.
     */
    override fun insertEntity(entity: CPAccountEntity): Long {
        val l: Long
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            l = insertAdapter.insertAndReturnId(entity)
            database.setTransactionSuccessful()
            return l
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns how many rows the update changed, which is 0 when no row has the entity's id. A
     * failing update throws and its transaction is rolled back.
     */
    override fun updateEntity(entity: CPAccountEntity): Int {
        val handleEntity: Int
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            handleEntity = updateAdapter.handle(entity)
            database.setTransactionSuccessful()
            return handleEntity
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Removes the row with the entity's id in its own transaction. Nothing is returned, so a
     * caller cannot tell whether a row existed.
     */
    override fun deleteEntity(entity: CPAccountEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            deleteAdapter.handle(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }


    /**
     * Delete the cpAccount entries with a particular packet ID.
     *
     * @param packetId The packet ID for which delete request has been initiated.
     */
    override fun deleteCpAccountsByPacketId(packetId: String) {
        // The argument is bound before beginTransaction. The acquired statement is released in
        // finally whether the delete succeeds or throws, so later calls can reuse the same
        // compiled statement instead of building a new one.
        this.database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = this.deleteByPacketIdStatement.acquire()
        if (packetId == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindString(1, packetId)
        }
        this.database.beginTransaction()
        try {
            // executeUpdateDelete reports the number of deleted rows, but this method discards it.
            _stmt.executeUpdateDelete()
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
            this.deleteByPacketIdStatement.release(_stmt)
        }
    }

    /**
     * Update the auth methods of the account with the given account identifier.
     *
     * @param accountIdentifier The account identifier for which the auth methods need to be updated.
     * @param token The auth methods that need to be stored for the account identifier.
     */
    override fun updateAuthMethods(accountIdentifier: String, token: AuthMethods) {
        // Parameter 1 is the new auth text and parameter 2 is the account identifier, matching the
        // SET-then-WHERE order of the SQL. Swapping them would write the identifier into auth.
        this.database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = this.updateAuthMethodsStatement.acquire()
        val converters = Converters
        val _tmp: String? = Converters.toAuthString(token)
        if (_tmp == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindString(1, _tmp)
        }
        if (accountIdentifier == null) {
            _stmt.bindNull(2)
        } else {
            _stmt.bindString(2, accountIdentifier)
        }
        this.database.beginTransaction()
        try {
            // All rows with this account_identifier receive the same auth. If none match, nothing
            // changes and no error is raised.
            _stmt.executeUpdateDelete()
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
            this.updateAuthMethodsStatement.release(_stmt)
        }
    }

    /**
     * Delete the cpAccount entries with a particular packet ID.
     *
     * @param packetId The packet ID for which delete request has been initiated.
     */
    override fun deleteProfileByPacketId(packetId: String) {
        // Runs the same shared DELETE as deleteCpAccountsByPacketId. It removes only cp_account
        // rows with this packet_id and touches no other table.
        this.database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = this.deleteByPacketIdStatement.acquire()
        if (packetId == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindString(1, packetId)
        }
        this.database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
            this.deleteByPacketIdStatement.release(_stmt)
        }
    }


    /**
     * Fetch a particular entry with the ID of the database entry.
     *
     * @param id The ID of the row that needs to be fetched.
     */
    override fun getEntity(id: Long): CPAccountEntity? {
        // Yields null when no row has the id. Otherwise it maps the first row the cursor returns.
        val _result: CPAccountEntity?
        val _sql: String = "SELECT * FROM cp_account WHERE id=?"
        // Takes a pooled query sized for one argument. The finally block releases it back to the
        // pool after the cursor is closed.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, id)
        this.database.assertNotSuspendingTransaction()
        // The false argument asks Room's query helper not to copy the cursor into memory. A single
        // forward read is enough here.
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            // Columns are looked up by name, so their position in SELECT * does not matter. A
            // missing column throws IllegalArgumentException before any row is read.
            val _cursorIndexOfId: Int =
                getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int =
                getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfPrivateGUID: Int =
                getColumnIndexOrThrow(_cursor, "private_guid")
            val _cursorIndexOfBioTokenVaultId: Int =
                getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            val _cursorIndexOfPacketId: Int =
                getColumnIndexOrThrow(_cursor, "packet_id")
            val _cursorIndexOfAuth: Int =
                getColumnIndexOrThrow(_cursor, "auth")
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpPrivateGUID: String?
                if (_cursor.isNull(_cursorIndexOfPrivateGUID)) {
                    _tmpPrivateGUID = null
                } else {
                    _tmpPrivateGUID = _cursor.getString(_cursorIndexOfPrivateGUID)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                val _tmpPacketId: String?
                if (_cursor.isNull(_cursorIndexOfPacketId)) {
                    _tmpPacketId = null
                } else {
                    _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId)
                }
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAuth)
                }
                val converters2 = Converters
                // accountIdentifier, packetId and the converted auth are forced non-null. A row
                // with NULL in account_identifier or packet_id, or an auth that the converter maps
                // to null, throws NullPointerException instead of returning. privateGUID and
                // bioTokenVaultId stay nullable.
                _result = CPAccountEntity(
                    id = _tmpId,
                    accountIdentifier = _tmpAccountIdentifier!!,
                    privateGUID = _tmpPrivateGUID,
                    bioTokenVaultId = _tmpBioTokenVaultId,
                    packetId = _tmpPacketId!!,
                    auth = Converters.fromAuthString(_tmp)!!
                )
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
     * Method to return entry from Room with private GUID.
     *
     * @param privateGuid The private GUID for the user.
     * @return Returns the entry for the specified private GUID
     */
    override fun getCPAccountEntityFromPrivateGuid(privateGuid: String): CPAccountEntity? {
        // If several rows share the private GUID, only the first row the cursor yields is
        // returned, and the SQL has no ORDER BY that fixes which one.
        val _result: CPAccountEntity?
        val _sql: String = "SELECT * FROM cp_account WHERE private_guid=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (privateGuid == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, privateGuid)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int =
                getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int =
                getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfPrivateGUID: Int =
                getColumnIndexOrThrow(_cursor, "private_guid")
            val _cursorIndexOfBioTokenVaultId: Int =
                getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            val _cursorIndexOfPacketId: Int =
                getColumnIndexOrThrow(_cursor, "packet_id")
            val _cursorIndexOfAuth: Int =
                getColumnIndexOrThrow(_cursor, "auth")
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpPrivateGUID: String?
                if (_cursor.isNull(_cursorIndexOfPrivateGUID)) {
                    _tmpPrivateGUID = null
                } else {
                    _tmpPrivateGUID = _cursor.getString(_cursorIndexOfPrivateGUID)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                val _tmpPacketId: String?
                if (_cursor.isNull(_cursorIndexOfPacketId)) {
                    _tmpPacketId = null
                } else {
                    _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId)
                }
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAuth)
                }
                val converters = Converters
                // Uses the same mapping and the same non-null rules as getEntity.
                _result = CPAccountEntity(
                    id = _tmpId,
                    accountIdentifier = _tmpAccountIdentifier!!,
                    privateGUID = _tmpPrivateGUID,
                    bioTokenVaultId = _tmpBioTokenVaultId,
                    packetId = _tmpPacketId!!,
                    auth = Converters.fromAuthString(_tmp)!!
                )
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
     * Fetch the information about all the CP accounts and their metadata and bio specific data.
     *
     * @return Returns the metadata and bio specific data for all of the CP accounts
     */
    override fun getCPAccountBioData(): List<CPAccountMetadataBioData> {
        // Only four columns are selected, so their positions are fixed: 0 is account_identifier, 1
        // is private_guid, 2 is bio_token_vault_id and 3 is auth. The code below reads by these
        // numbers, so changing the SELECT list means changing every index.
        val _sql: String =
            "SELECT account_identifier, private_guid, bio_token_vault_id, auth FROM cp_account"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        this.database.assertNotSuspendingTransaction()
        // The true argument allows Room's query helper to copy the result into an in-memory
        // cursor. Either way, the code rewinds the cursor and walks it a second time further down.
        val _cursor: Cursor = query(this.database, _statement, true, null)
        try {
            // Three maps link a join key to the list that will be attached to each account.
            // Modalities are keyed by private_guid. Card data and QR info are keyed by
            // account_identifier.
            val _collectionModalities: ArrayMap<String?, ArrayList<ModalityNameHash>> =
                ArrayMap<String?, ArrayList<ModalityNameHash>>()
            val _collectionLocalBioData: ArrayMap<String?, ArrayList<CPCardDataEntity>> =
                ArrayMap<String?, ArrayList<CPCardDataEntity>>()
            val _collectionLocalQrInfo: ArrayMap<String?, ArrayList<CPQrInfo>> =
                ArrayMap<String?, ArrayList<CPQrInfo>>()
            while (_cursor.moveToNext()) {
                val _key: String?
                if (!_cursor.isNull(1)) {
                    _key = _cursor.getString(1)
                    if (_collectionModalities.get(_key) == null) {
                        _collectionModalities.put(_key, ArrayList<ModalityNameHash>())
                    }
                }
                val _key_1: String?
                _key_1 = _cursor.getString(0)
                // The get-then-put keeps one list per distinct key. Accounts that share a key
                // share the same list object. The same holds for modalities keyed by an equal
                // private_guid.
                if (_collectionLocalBioData.get(_key_1) == null) {
                    _collectionLocalBioData.put(_key_1, ArrayList<CPCardDataEntity>())
                }
                val _key_2: String?
                _key_2 = _cursor.getString(0)
                if (_collectionLocalQrInfo.get(_key_2) == null) {
                    _collectionLocalQrInfo.put(_key_2, ArrayList<CPQrInfo>())
                }
            }
            // Moves the cursor back to before the first row, so the second moveToNext loop starts
            // again at row 0. Without this the first loop leaves the cursor past the end, and the
            // result would be empty.
            _cursor.moveToPosition(-1)
            // The fill calls must run between the two passes. The first pass creates the empty
            // lists, the fill calls append related rows into those same list objects, and the
            // second pass hands the filled lists to each item.
            this.fillModalities(_collectionModalities)
            this.fillCards(_collectionLocalBioData)
            this.fillQrInfos(_collectionLocalQrInfo)
            // The list is sized to the row count, and one item is added per cp_account row.
            val _result: MutableList<CPAccountMetadataBioData> =
                ArrayList<CPAccountMetadataBioData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: CPAccountMetadataBioData
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(0)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(0)
                }
                val _tmpPrivateGUID: String?
                if (_cursor.isNull(1)) {
                    _tmpPrivateGUID = null
                } else {
                    _tmpPrivateGUID = _cursor.getString(1)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(2)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(2)
                }
                val _tmp: String?
                if (_cursor.isNull(3)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(3)
                }
                val converters = Converters
                // The auth text goes back through Converters.fromAuthString. A NULL column passes
                // null to it.
                val _tmpAuth: AuthMethods? = Converters.fromAuthString(_tmp)
                var _tmpModalities: ArrayList<ModalityNameHash>?
                if (!_cursor.isNull(1)) {
                    _tmpModalities = _collectionModalities.get(_cursor.getString(1))
                } else {
                    _tmpModalities = null
                }
                if (_tmpModalities == null) {
                    _tmpModalities = ArrayList<ModalityNameHash>()
                }
                var _tmpLocalBioData: ArrayList<CPCardDataEntity>? =
                    _collectionLocalBioData.get(_cursor.getString(0))
                if (_tmpLocalBioData == null) {
                    _tmpLocalBioData = ArrayList<CPCardDataEntity>()
                }
                var _tmpCpQrInfos: ArrayList<CPQrInfo>? =
                    _collectionLocalQrInfo.get(_cursor.getString(0))
                if (_tmpCpQrInfos == null) {
                    _tmpCpQrInfos = ArrayList<CPQrInfo>()
                }

                // account_identifier and auth are forced non-null. A NULL identifier, or an auth
                // that converts to null, throws NullPointerException and abandons the whole list.
                // The finally block still closes the cursor and releases the query.
                _item = CPAccountMetadataBioData(
                    _tmpAccountIdentifier!!,
                    _tmpPrivateGUID,
                    _tmpBioTokenVaultId,
                    _tmpAuth!!,
                    _tmpModalities,
                    _tmpLocalBioData,
                    _tmpCpQrInfos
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
     * Fetch the information about all the CP accounts for a particular packet and their metadata
     * and bio specific data.
     *
     * @param packetId The packet ID for which data has to be fetched.
     * @return Returns the metadata and bio specific data for all of the CP accounts for given packet
     */
    override fun getCPAccountBioData(packetId: String): List<CPAccountMetadataBioData> {
        // Loads relations in the same two passes as the no-argument overload, but only for rows
        // whose packet_id equals the argument. The fill methods therefore query only this packet's
        // keys.
        val _sql: String =
            "SELECT account_identifier, private_guid, bio_token_vault_id, auth FROM cp_account WHERE packet_id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (packetId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, packetId)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, true, null)
        try {
            val _collectionModalities: ArrayMap<String?, ArrayList<ModalityNameHash>> =
                ArrayMap<String?, ArrayList<ModalityNameHash>>()
            val _collectionLocalBioData: ArrayMap<String?, ArrayList<CPCardDataEntity>> =
                ArrayMap<String?, ArrayList<CPCardDataEntity>>()
            val _collectionLocalQrInfo: ArrayMap<String?, ArrayList<CPQrInfo>> =
                ArrayMap<String?, ArrayList<CPQrInfo>>()
            while (_cursor.moveToNext()) {
                val _key: String?
                if (!_cursor.isNull(1)) {
                    _key = _cursor.getString(1)
                    if (_collectionModalities.get(_key) == null) {
                        _collectionModalities.put(_key, ArrayList<ModalityNameHash>())
                    }
                }
                val _key_1: String?
                _key_1 = _cursor.getString(0)
                if (_collectionLocalBioData.get(_key_1) == null) {
                    _collectionLocalBioData.put(_key_1, ArrayList<CPCardDataEntity>())
                }
                val _key_2: String?
                _key_2 = _cursor.getString(0)
                if (_collectionLocalQrInfo.get(_key_2) == null) {
                    _collectionLocalQrInfo.put(_key_2, ArrayList<CPQrInfo>())
                }
            }
            // The rewind is needed for the same reason here: the first loop leaves the cursor
            // after the last row.
            _cursor.moveToPosition(-1)
            this.fillModalities(_collectionModalities)
            this.fillCards(_collectionLocalBioData)
            this.fillQrInfos(_collectionLocalQrInfo)
            val _result: MutableList<CPAccountMetadataBioData> =
                ArrayList<CPAccountMetadataBioData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: CPAccountMetadataBioData
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(0)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(0)
                }
                val _tmpPrivateGUID: String?
                if (_cursor.isNull(1)) {
                    _tmpPrivateGUID = null
                } else {
                    _tmpPrivateGUID = _cursor.getString(1)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(2)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(2)
                }
                val _tmp: String?
                if (_cursor.isNull(3)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(3)
                }
                val converters = Converters
                val _tmpAuth: AuthMethods? = Converters.fromAuthString(_tmp)
                var _tmpModalities: ArrayList<ModalityNameHash>?
                if (!_cursor.isNull(1)) {
                    _tmpModalities = _collectionModalities.get(_cursor.getString(1))
                } else {
                    _tmpModalities = null
                }
                if (_tmpModalities == null) {
                    _tmpModalities = ArrayList<ModalityNameHash>()
                }
                var _tmpLocalBioData: ArrayList<CPCardDataEntity>? =
                    _collectionLocalBioData.get(_cursor.getString(0))
                if (_tmpLocalBioData == null) {
                    _tmpLocalBioData = ArrayList<CPCardDataEntity>()
                }
                var _tmpCpQrInfos: ArrayList<CPQrInfo>? =
                    _collectionLocalQrInfo.get(_cursor.getString(0))
                if (_tmpCpQrInfos == null) {
                    _tmpCpQrInfos = ArrayList<CPQrInfo>()
                }

                _item = CPAccountMetadataBioData(
                    _tmpAccountIdentifier!!,
                    _tmpPrivateGUID,
                    _tmpBioTokenVaultId,
                    _tmpAuth!!,
                    _tmpModalities,
                    _tmpLocalBioData,
                    _tmpCpQrInfos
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
     * Fetch all the entries with the given packet ID.
     *
     * @param packetId The packet Id of the rows that need to be fetched.
     */
    override fun getCPAccounts(packetId: String): List<CPAccountEntity> {
        // Returns every account in the packet in cursor order. An unknown packet gives an empty
        // list, not null.
        val _sql: String = "SELECT * FROM cp_account WHERE packet_id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (packetId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, packetId)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int =
                getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int =
                getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfPrivateGUID: Int =
                getColumnIndexOrThrow(_cursor, "private_guid")
            val _cursorIndexOfBioTokenVaultId: Int =
                getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            val _cursorIndexOfPacketId: Int =
                getColumnIndexOrThrow(_cursor, "packet_id")
            val _cursorIndexOfAuth: Int =
                getColumnIndexOrThrow(_cursor, "auth")
            val _result: MutableList<CPAccountEntity> =
                ArrayList<CPAccountEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: CPAccountEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpPrivateGUID: String?
                if (_cursor.isNull(_cursorIndexOfPrivateGUID)) {
                    _tmpPrivateGUID = null
                } else {
                    _tmpPrivateGUID = _cursor.getString(_cursorIndexOfPrivateGUID)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                val _tmpPacketId: String?
                if (_cursor.isNull(_cursorIndexOfPacketId)) {
                    _tmpPacketId = null
                } else {
                    _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId)
                }
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAuth)
                }
                val converters = Converters
                // Each row follows the single-row mapping rules. Any NULL account_identifier or
                // packet_id, or an auth that does not convert, throws, and no partial list is
                // returned.
                _item = CPAccountEntity(
                    id = _tmpId,
                    accountIdentifier = _tmpAccountIdentifier!!,
                    privateGUID = _tmpPrivateGUID,
                    bioTokenVaultId = _tmpBioTokenVaultId,
                    packetId = _tmpPacketId!!,
                    auth = Converters.fromAuthString(_tmp)!!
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
     * fetch number of user in a packet
     * @param packetId id of the packet for which count is required
     */
    override fun getNoOfUsersInPacket(packetId: String): Int {
        // COUNT(*) returns exactly one row, so a packet with no accounts reads 0 from the count
        // itself. The 0 in the else branch is only a fallback for an empty cursor.
        val _result: Int
        val _sql: String = "SELECT COUNT(*) FROM cp_account WHERE packet_id=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (packetId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, packetId)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            if (_cursor.moveToFirst()) {
                // For example, three cp_account rows with packet_id p1 give 3 for p1, and an
                // unused id gives 0.
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Get the account whose metadata has the given RID.
     *
     * @param rId The RID stored in the account metadata.
     * @return Returns the account linked to the RID.
     */
    override fun getCPAccountEntityFromRid(rId: String): CPAccountEntity? {
        // The inner join keeps only accounts that have a cp_account_metadata row with the given
        // r_id and the same account_identifier. An account with no metadata row is never found
        // here.
        val _result: CPAccountEntity?
        val _sql: String =
            "SELECT * FROM cp_account INNER JOIN cp_account_metadata ON cp_account_metadata.account_identifier = cp_account.account_identifier WHERE cp_account_metadata.r_id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (rId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, rId)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int =
                getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int =
                getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfPrivateGUID: Int =
                getColumnIndexOrThrow(_cursor, "private_guid")
            val _cursorIndexOfBioTokenVaultId: Int =
                getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            val _cursorIndexOfPacketId: Int =
                getColumnIndexOrThrow(_cursor, "packet_id")
            val _cursorIndexOfAuth: Int =
                getColumnIndexOrThrow(_cursor, "auth")
            // If several metadata rows carry this r_id, only the first joined row is mapped into
            // an entity.
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpPrivateGUID: String?
                if (_cursor.isNull(_cursorIndexOfPrivateGUID)) {
                    _tmpPrivateGUID = null
                } else {
                    _tmpPrivateGUID = _cursor.getString(_cursorIndexOfPrivateGUID)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                val _tmpPacketId: String?
                if (_cursor.isNull(_cursorIndexOfPacketId)) {
                    _tmpPacketId = null
                } else {
                    _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId)
                }
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAuth)
                }
                val converters = Converters
                _result = CPAccountEntity(
                    id = _tmpId,
                    accountIdentifier = _tmpAccountIdentifier!!,
                    privateGUID = _tmpPrivateGUID,
                    bioTokenVaultId = _tmpBioTokenVaultId,
                    packetId = _tmpPacketId!!,
                    auth = Converters.fromAuthString(_tmp)!!
                )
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
     * fetch cp account entry based on account identifier
     * @param accountIdentifier account identifier of the user for whom the details are required
     */
    override fun getCPAccountEntityByAccountIdentifier(accountIdentifier: String): CPAccountEntity? {
        // Returns the first row with this account_identifier, or null. updateAuthMethods and
        // getAuthMethods use the same column as their key.
        val _result: CPAccountEntity?
        val _sql: String = "SELECT * FROM cp_account WHERE account_identifier = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (accountIdentifier == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, accountIdentifier)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int =
                getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int =
                getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfPrivateGUID: Int =
                getColumnIndexOrThrow(_cursor, "private_guid")
            val _cursorIndexOfBioTokenVaultId: Int =
                getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            val _cursorIndexOfPacketId: Int =
                getColumnIndexOrThrow(_cursor, "packet_id")
            val _cursorIndexOfAuth: Int =
                getColumnIndexOrThrow(_cursor, "auth")
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpPrivateGUID: String?
                if (_cursor.isNull(_cursorIndexOfPrivateGUID)) {
                    _tmpPrivateGUID = null
                } else {
                    _tmpPrivateGUID = _cursor.getString(_cursorIndexOfPrivateGUID)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                val _tmpPacketId: String?
                if (_cursor.isNull(_cursorIndexOfPacketId)) {
                    _tmpPacketId = null
                } else {
                    _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId)
                }
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAuth)
                }
                val converters = Converters
                _result = CPAccountEntity(
                    id = _tmpId,
                    accountIdentifier = _tmpAccountIdentifier!!,
                    privateGUID = _tmpPrivateGUID,
                    bioTokenVaultId = _tmpBioTokenVaultId,
                    packetId = _tmpPacketId!!,
                    auth = Converters.fromAuthString(_tmp)!!
                )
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
     * Get the auth methods of a given account.
     *
     * @param accountIdentifier The account identifier for which the auth methods need to be retrieved.
     */
    override fun getAuthMethods(accountIdentifier: String): AuthMethods? {
        // Only the auth column is selected, so it is read at position 0 without a name lookup.
        var _result: AuthMethods?
        val _sql: String = "SELECT auth FROM cp_account WHERE account_identifier = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (accountIdentifier == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, accountIdentifier)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            if (_cursor.moveToFirst()) {
                val _tmp: String?
                if (_cursor.isNull(0)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(0)
                }
                val converters = Converters
                // Unlike the entity readers, there is no !! here. Whatever the converter returns,
                // null included, is passed through.
                _result = Converters.fromAuthString(_tmp)
            } else {
                // null also stands for no matching account, and callers cannot tell this apart
                // from a converter that returned null.
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * fetch the entries based on account identifier and private GUID
     */
    override fun getEntityByAccountIdentifierAndPrivateGUID(
        accountIdentifier: String,
        privateGuid: String
    ): CPAccountEntity? {
        // Both conditions must hold. A row with NULL in private_guid never equals the bound value,
        // so such a row is never returned.
        val _result: CPAccountEntity?
        val _sql: String =
            "SELECT * FROM cp_account WHERE account_identifier = ? AND private_guid = ?"
        // Two arguments are bound: position 1 is account_identifier and position 2 is
        // private_guid, in the order of the WHERE clause.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        if (accountIdentifier == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, accountIdentifier)
        }
        if (privateGuid == null) {
            _statement.bindNull(2)
        } else {
            _statement.bindString(2, privateGuid)
        }
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(this.database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int =
                getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfAccountIdentifier: Int =
                getColumnIndexOrThrow(_cursor, "account_identifier")
            val _cursorIndexOfPrivateGUID: Int =
                getColumnIndexOrThrow(_cursor, "private_guid")
            val _cursorIndexOfBioTokenVaultId: Int =
                getColumnIndexOrThrow(_cursor, "bio_token_vault_id")
            val _cursorIndexOfPacketId: Int =
                getColumnIndexOrThrow(_cursor, "packet_id")
            val _cursorIndexOfAuth: Int =
                getColumnIndexOrThrow(_cursor, "auth")
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpAccountIdentifier: String?
                if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                    _tmpAccountIdentifier = null
                } else {
                    _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                }
                val _tmpPrivateGUID: String?
                if (_cursor.isNull(_cursorIndexOfPrivateGUID)) {
                    _tmpPrivateGUID = null
                } else {
                    _tmpPrivateGUID = _cursor.getString(_cursorIndexOfPrivateGUID)
                }
                val _tmpBioTokenVaultId: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenVaultId)) {
                    _tmpBioTokenVaultId = null
                } else {
                    _tmpBioTokenVaultId = _cursor.getString(_cursorIndexOfBioTokenVaultId)
                }
                val _tmpPacketId: String?
                if (_cursor.isNull(_cursorIndexOfPacketId)) {
                    _tmpPacketId = null
                } else {
                    _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId)
                }
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAuth)
                }
                val converters = Converters
                _result = CPAccountEntity(
                    id = _tmpId,
                    accountIdentifier = _tmpAccountIdentifier!!,
                    privateGUID = _tmpPrivateGUID,
                    bioTokenVaultId = _tmpBioTokenVaultId,
                    packetId = _tmpPacketId!!,
                    auth = Converters.fromAuthString(_tmp)!!
                )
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
     * Fill the [ModalityNameHash] collection, with the relationship of `local_bio_data` which is
     * one to many.
     */
    private fun fillModalities(_map: ArrayMap<String?, ArrayList<ModalityNameHash>>) {
        // An empty map means no selected account had a private_guid, so no query is issued.
        if (_map.isEmpty()) {
            return
        }
        // Query in batches of at most 999 keys.
        if (_map.size > 999) {
            // A larger map is split by position into sub-maps of 999 entries, and each sub-map is
            // passed back into this method. For example, 2500 keys give calls with 999, 999 and
            // 502 keys. The sub-maps hold the caller's list objects, so rows appended there reach
            // the caller.
            var _tmpInnerMap: ArrayMap<String?, ArrayList<ModalityNameHash>> =
                ArrayMap<String?, ArrayList<ModalityNameHash>>(999)
            var _tmpIndex: Int = 0
            var _mapIndex: Int = 0
            val _limit: Int = _map.size
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
                _mapIndex++
                _tmpIndex++
                if (_tmpIndex == 999) {
                    this.fillModalities(_tmpInnerMap)
                    _tmpInnerMap = ArrayMap<String?, ArrayList<ModalityNameHash>>(999)
                    _tmpIndex = 0
                }
            }
            // Sends the remainder that did not fill a whole batch. This is skipped when the size
            // is an exact multiple of 999.
            if (_tmpIndex > 0) {
                this.fillModalities(_tmpInnerMap)
            }
            // Returning here means an oversized map is never queried in one statement.
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `modality`,`vendor`,`hash`,`guid` FROM `local_bio_data` WHERE `guid` IN (")
        val _inputSize: Int = _map.size
        // appendPlaceholders writes one comma-separated ? per key. For 3 keys the clause becomes
        // IN (?,?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // No other parameter precedes the key list, so the argument count equals the number of
        // keys.
        val _argCount: Int = 0 + _inputSize
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        // Keys are bound in the map's iteration order, starting at index 1 as SQLite parameters
        // require.
        var _argIndex: Int = 1
        for (_item: String? in _map.keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        // Only the getCPAccountBioData methods and this method's own batching reach this call.
        // Those methods have already run assertNotSuspendingTransaction.
        val _cursor: Cursor = query(this.database, _stmt, false, null)
        try {
            // getColumnIndex returns -1 if guid is absent from the result. In that case no list is
            // filled, and the finally block still closes the cursor.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "guid")
            if (_itemKeyIndex == -1) {
                return
            }
            // These fixed positions follow the SELECT list: modality is 0, vendor is 1, hash is 2
            // and guid is 3.
            val _cursorIndexOfModality: Int = 0
            val _cursorIndexOfVendor: Int = 1
            val _cursorIndexOfHash: Int = 2
            while (_cursor.moveToNext()) {
                // Rows are matched to lists by guid, and a NULL guid or a guid outside this batch
                // is skipped. Several local_bio_data rows with one guid all append to the same
                // list.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    val _tmpRelation: ArrayList<ModalityNameHash>? =
                        _map.get(_cursor.getString(_itemKeyIndex))
                    if (_tmpRelation != null) {
                        val _item_1: ModalityNameHash
                        val _tmpModality: String?
                        if (_cursor.isNull(_cursorIndexOfModality)) {
                            _tmpModality = null
                        } else {
                            _tmpModality = _cursor.getString(_cursorIndexOfModality)
                        }
                        val _tmpVendor: String?
                        if (_cursor.isNull(_cursorIndexOfVendor)) {
                            _tmpVendor = null
                        } else {
                            _tmpVendor = _cursor.getString(_cursorIndexOfVendor)
                        }
                        val _tmpHash: ByteArray?
                        if (_cursor.isNull(_cursorIndexOfHash)) {
                            _tmpHash = null
                        } else {
                            // hash is a BLOB read as a byte array, and NULL stays null.
                            _tmpHash = _cursor.getBlob(_cursorIndexOfHash)
                        }

                        // modality must be non-null. A NULL modality throws NullPointerException
                        // out of the calling getCPAccountBioData.
                        _item_1 = ModalityNameHash(_tmpModality!!, _tmpVendor, _tmpHash)
                        _tmpRelation.add(_item_1)
                    }
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Fill the [CPCardDataEntity] collection, with the relationship of `compass_card_info` which is
     * one to many.
     */
    private fun fillCards(_map: ArrayMap<String?, ArrayList<CPCardDataEntity>>) {
        // Uses the same empty check, 999-key batching and binding as fillModalities, but matches
        // compass_card_info rows by account_identifier.
        if (_map.isEmpty()) {
            return
        }
        // Query in batches of at most 999 keys.
        if (_map.size > 999) {
            // Batches hold at most 999 keys, so 1000 keys are split into one call with 999 keys
            // and one with 1.
            var _tmpInnerMap: ArrayMap<String?, ArrayList<CPCardDataEntity>> =
                ArrayMap<String?, ArrayList<CPCardDataEntity>>(999)
            var _tmpIndex: Int = 0
            var _mapIndex: Int = 0
            val _limit: Int = _map.size
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
                _mapIndex++
                _tmpIndex++
                if (_tmpIndex == 999) {
                    this.fillCards(_tmpInnerMap)
                    _tmpInnerMap = ArrayMap<String?, ArrayList<CPCardDataEntity>>(999)
                    _tmpIndex = 0
                }
            }
            if (_tmpIndex > 0) {
                this.fillCards(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The selected order gives consumer_device_id at 0, consumer_device_number at 1, status at
        // 2 and account_identifier at 3, which the fixed indexes below rely on.
        _stringBuilder.append("SELECT `consumer_device_id`,`consumer_device_number`,`status`,`account_identifier` FROM `compass_card_info` WHERE `account_identifier` IN (")
        val _inputSize: Int = _map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (_item: String? in _map.keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        val _cursor: Cursor = query(this.database, _stmt, false, null)
        try {
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "account_identifier")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfConsumerDeviceId: Int = 0
            val _cursorIndexOfConsumerDeviceNumber: Int = 1
            val _cursorIndexOfStatus: Int = 2
            while (_cursor.moveToNext()) {
                // A row comes back only when its account_identifier equals a bound key, so this
                // lookup finds the list that the key created in the first pass.
                val _tmpKey: String? = _cursor.getString(_itemKeyIndex)
                val _tmpRelation: ArrayList<CPCardDataEntity>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: CPCardDataEntity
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
                    val _tmp: String?
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfStatus)
                    }
                    val converters = Converters
                    // All three card fields are forced non-null. The status text goes through
                    // Converters.toCardStatus, and a null result throws.
                    _item_1 = CPCardDataEntity(
                        _tmpConsumerDeviceId!!,
                        _tmpConsumerDeviceNumber!!,
                        Converters.toCardStatus(_tmp)!!
                    )
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Fill the [CPQrInfo] collection, with the relationship of `compass_qr_info` which is
     * one to many.
     */
    private fun fillQrInfos(_map: ArrayMap<String?, ArrayList<CPQrInfo>>) {
        // Uses the same empty check, 999-key batching and binding as the other fill methods, but
        // matches compass_qr_info rows by account_identifier.
        if (_map.isEmpty()) {
            return
        }
        // Query in batches of at most 999 keys.
        if (_map.size > 999) {
            var _tmpInnerMap: ArrayMap<String?, ArrayList<CPQrInfo>> =
                ArrayMap<String?, ArrayList<CPQrInfo>>(999)
            var _tmpIndex: Int = 0
            var _mapIndex: Int = 0
            val _limit: Int = _map.size
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
                _mapIndex++
                _tmpIndex++
                if (_tmpIndex == 999) {
                    this.fillQrInfos(_tmpInnerMap)
                    _tmpInnerMap = ArrayMap<String?, ArrayList<CPQrInfo>>(999)
                    _tmpIndex = 0
                }
            }
            if (_tmpIndex > 0) {
                this.fillQrInfos(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Positions are id 0, consumer_device_number 1, status 2 and account_identifier 3. Unlike
        // fillCards, the key column is also copied into each CPQrInfo.
        _stringBuilder.append("SELECT `id`,`consumer_device_number`,`status`,`account_identifier` FROM `compass_qr_info` WHERE `account_identifier` IN (")
        val _inputSize: Int = _map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (_item: String? in _map.keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        val _cursor: Cursor = query(this.database, _stmt, false, null)
        try {
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "account_identifier")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfId: Int = 0
            val _cursorIndexOfConsumerDeviceNumber: Int = 1
            val _cursorIndexOfStatus: Int = 2
            val _cursorIndexOfAccountIdentifier: Int = 3
            while (_cursor.moveToNext()) {
                val _tmpKey: String? = _cursor.getString(_itemKeyIndex)
                val _tmpRelation: ArrayList<CPQrInfo>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: CPQrInfo
                    val _tmpId: Int
                    // id is read as an Int with getInt, with no NULL check.
                    _tmpId = _cursor.getInt(_cursorIndexOfId)
                    val _tmpConsumerDeviceNumber: String?
                    if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
                        _tmpConsumerDeviceNumber = null
                    } else {
                        _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
                    }
                    val _tmp: String?
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfStatus)
                    }
                    val converters = Converters
                    // The status text is converted with Converters.toQrStatus, and the result is
                    // forced non-null below.
                    val _tmpStatus = Converters.toQrStatus(_tmp)
                    val _tmpAccountIdentifier: String?
                    if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
                        _tmpAccountIdentifier = null
                    } else {
                        _tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
                    }

                    // consumer_device_number, status and account_identifier are all forced
                    // non-null. Any NULL, or a status the converter maps to null, throws and ends
                    // the whole getCPAccountBioData call.
                    _item_1 = CPQrInfo(
                        _tmpId,
                        _tmpConsumerDeviceNumber!!,
                        _tmpStatus!!,
                        _tmpAccountIdentifier!!
                    )
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    companion object {
        /**
         * Get the list of required converters.
         *
         * @return Return the list of converters.
         */
        @JvmStatic
        fun requiredConverters(): List<Class<*>> {
            // Returns an empty list. The Converters calls above are made directly rather than
            // through a class listed here.
            return emptyList<Class<*>>()
        }
    }
}
