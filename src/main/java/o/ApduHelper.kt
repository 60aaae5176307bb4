/*
 * Stores, reads and removes program configuration rows in the `program_configuration` SQLite table
 * through the RoomDatabase passed to its constructor. Three statement adapters, built once per
 * instance, turn an entity into bound parameters for insert, update and delete, and each write
 * runs in its own transaction that commits only if the adapter call returns normally. The read
 * methods take a pooled query, look up every column index by name, and rebuild entities field by
 * field. Two list columns pass through Converters as JSON text, and the program space config
 * passes through its own conversion, on both the way in and the way out. Every call checks that it
 * is not inside a suspending transaction, and a converter instance is cached lazily under a lock
 * on this object.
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
import com.sylatix.compass.data.datasource.local.dao.ProgramConfigurationsDao
import com.sylatix.compass.data.datasource.local.entity.ProgramConfigurationResultEntity
import java.util.Arrays

/**
 * Implements the DAO contract over one RoomDatabase. All reads and writes block the calling thread
 * until SQLite returns.
 */
class ApduHelper(__db: RoomDatabase) : ProgramConfigurationsDao {
    /**
     * The database handle used by every method after construction. It is assigned only in the init
     * block at the bottom, and in Kotlin that block runs after the adapter initializers above it.
     */
    private val __db: RoomDatabase

    /**
     * Insert adapter that is compiled once and reused. It is built from the constructor parameter
     * rather than the field, because the field is still unassigned when this initializer runs.
     */
    private val __insertAdapterApduRegistry =
        object : EntityInsertionAdapter<ProgramConfigurationResultEntity>(__db) {
            // With OR ABORT, a constraint violation such as a duplicate primary key aborts only
            // this statement and surfaces as an exception, which then makes the surrounding
            // transaction roll back. The 18 placeholders are positional, so the bind order below
            // must follow this column list exactly.
            override fun createQuery(): String =
                "INSERT OR ABORT INTO `program_configuration` (`id`,`version`,`program_id`,`program_name`,`is_pii_consent`,`is_compass_card`,`is_biometric_consent`,`is_passcode_enrollment`,`is_qr_enabled`,`registration_modality`,`verification_modality`,`bio_token_generation_modality`,`bio_token_verification_modality`,`is_delegation`,`is_cp_user_profile`,`active_group_ids`,`program_space_config`,`on_soil_transaction_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Fills placeholders 1 to 18 in the column order of the INSERT text. Each nullable
            // value is bound as SQL NULL when it is null and as text otherwise, so every column is
            // stored as a string.
            override fun bind(
                statement: SupportSQLiteStatement,
                entity: ProgramConfigurationResultEntity
            ) {
                // Index 1 is the `id` column. The same binding appears at index 1 and index 19 in
                // the update adapter, so the two adapters share one positional layout for the
                // first 18 values.
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.id)
                }
                if (entity.version == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.version)
                }
                if (entity.programId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.programId)
                }
                if (entity.programName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.programName)
                }
                // Flag-like fields such as this consent value are held as strings and bound as
                // text. They are not converted to integers, so the stored value is exactly the
                // string on the entity.
                if (entity.isPIIConsent == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.isPIIConsent)
                }
                if (entity.isCompassCard == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.isCompassCard)
                }
                if (entity.isBiometricConsent == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.isBiometricConsent)
                }
                if (entity.isPasscodeEnrollment == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.isPasscodeEnrollment)
                }
                // Position 9 is the `is_qr_enabled` column in the SQL, and it is filled from
                // isBioToken. The read methods put that column back into the same constructor
                // slot, which keeps the round trip consistent.
                if (entity.isBioToken == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.isBioToken)
                }
                // Indices 10 to 13 hold the four modality values. These are the only string
                // columns that the read methods accept as null without a `!!` check.
                if (entity.modalityRegistration == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, entity.modalityRegistration)
                }
                if (entity.modalityVerification == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, entity.modalityVerification)
                }
                if (entity.bioTokenModalityGeneration == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, entity.bioTokenModalityGeneration)
                }
                if (entity.bioTokenModalityVerification == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, entity.bioTokenModalityVerification)
                }
                if (entity.isDelegation == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, entity.isDelegation)
                }
                if (entity.isCpUserProfile == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, entity.isCpUserProfile)
                }
                // The group id list is serialized to JSON text by Converters. When the converter
                // returns null, the column gets SQL NULL instead of a string.
                val __tmp = Converters.listToJson(entity.activeGroupIds)
                if (__tmp == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, __tmp)
                }
                // Fills the cached converters field on first use. The conversion on the next line
                // goes through Converters directly.
                loadConverters()
                // The program space config object becomes a string for column 17. A null result is
                // stored as SQL NULL.
                val _tmp =
                    Converters.convertProgramSpaceConfig(entity.programSpaceConfig)
                if (_tmp == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, _tmp)
                }
                // Index 18 is the last INSERT placeholder. This list is serialized the same way as
                // activeGroupIds at index 16.
                val __tmp_1 = Converters.listToJson(entity.onSoilTransactionType)
                if (__tmp_1 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, __tmp_1)
                }
            }
        }

    /**
     * Delete adapter, also built from the constructor parameter. It matches a row only by primary
     * key and ignores every other field on the entity.
     */
    private val __deleteAdapterApduRegistery =
        object : EntityDeletionOrUpdateAdapter<ProgramConfigurationResultEntity>(__db) {
            // Deletes at most one row, because `id` is the key being matched. Deleting an entity
            // whose id is not in the table changes nothing.
            override fun createQuery(): String =
                "DELETE FROM `program_configuration` WHERE `id` = ?"

            // Only placeholder 1 exists, and it is filled from the entity id.
            override fun bind(
                statement: SupportSQLiteStatement,
                entity: ProgramConfigurationResultEntity
            ) {
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.id)
                }
            }
        }

    /**
     * Update adapter that rewrites every column of the row whose id matches the entity's own id.
     */
    private val __updateAdapterApduRegistry =
        object : EntityDeletionOrUpdateAdapter<ProgramConfigurationResultEntity>(__db) {
            // The statement has 19 placeholders: 18 SET values in insert order, then the WHERE id.
            // Because both come from the same entity, an update can never move a row to a
            // different id. OR ABORT stops the statement on a constraint violation.
            override fun createQuery(): String =
                "UPDATE OR ABORT `program_configuration` SET `id` = ?,`version` = ?,`program_id` = ?,`program_name` = ?,`is_pii_consent` = ?,`is_compass_card` = ?,`is_biometric_consent` = ?,`is_passcode_enrollment` = ?,`is_qr_enabled` = ?,`registration_modality` = ?,`verification_modality` = ?,`bio_token_generation_modality` = ?,`bio_token_verification_modality` = ?,`is_delegation` = ?,`is_cp_user_profile` = ?,`active_group_ids` = ?,`program_space_config` = ?,`on_soil_transaction_type` = ? WHERE `id` = ?"

            // Binds positions 1 to 18 exactly as the insert adapter does, then binds the key again
            // at 19. For example, an entity with id "p1" binds "p1" at 1 and at 19, so it updates
            // only the row "p1" and leaves its key as "p1".
            override fun bind(
                statement: SupportSQLiteStatement,
                entity: ProgramConfigurationResultEntity
            ) {
                // The SET value for `id` equals the WHERE value bound at index 19, so this
                // assignment writes back the key that is already there.
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.id)
                }
                if (entity.version == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.version)
                }
                if (entity.programId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.programId)
                }
                if (entity.programName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.programName)
                }
                if (entity.isPIIConsent == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.isPIIConsent)
                }
                if (entity.isCompassCard == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.isCompassCard)
                }
                if (entity.isBiometricConsent == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.isBiometricConsent)
                }
                if (entity.isPasscodeEnrollment == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.isPasscodeEnrollment)
                }
                if (entity.isBioToken == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.isBioToken)
                }
                if (entity.modalityRegistration == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, entity.modalityRegistration)
                }
                if (entity.modalityVerification == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, entity.modalityVerification)
                }
                if (entity.bioTokenModalityGeneration == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, entity.bioTokenModalityGeneration)
                }
                if (entity.bioTokenModalityVerification == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, entity.bioTokenModalityVerification)
                }
                if (entity.isDelegation == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, entity.isDelegation)
                }
                if (entity.isCpUserProfile == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, entity.isCpUserProfile)
                }
                // This is the same JSON serialization of the group list used for inserts. Changing
                // the converter affects rows written by both paths.
                val __tmp = Converters.listToJson(entity.activeGroupIds)
                if (__tmp == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, __tmp)
                }
                // Populates the cached converters field, in the same way as in the insert binder.
                loadConverters()
                val _tmp =
                    Converters.convertProgramSpaceConfig(entity.programSpaceConfig)
                if (_tmp == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, _tmp)
                }
                // Index 18 is the last SET value. Index 19, bound next, belongs to the WHERE
                // clause.
                val __tmp_1 = Converters.listToJson(entity.onSoilTransactionType)
                if (__tmp_1 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, __tmp_1)
                }
                // The WHERE key comes from the entity's current id. If no row has that id, the
                // update touches zero rows.
                if (entity.id == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, entity.id)
                }
            }
        }

    /**
     * The cached type converter, null until loadConverters first runs. It is read and written only
     * inside the lock on this object.
     */
    private var converters: Converters? = null

    /**
     * Deletes the row with the entity's id inside its own transaction. The return value from the
     * adapter, the affected row count, is not passed back to the caller.
     */
    public override fun deleteEntity(entity: ProgramConfigurationResultEntity){
        // Fails fast if this blocking call is made from inside a suspending transaction, where it
        // could block the thread that transaction needs.
        __db.assertNotSuspendingTransaction()
        // If a transaction is already open on this thread, this one nests inside it and commits
        // only with the outer transaction.
        __db.beginTransaction()
        try {
            // Runs the compiled DELETE with the entity's id bound.
            __deleteAdapterApduRegistery.handle(entity)
            // Marks the transaction as committed only after the delete returns. If the delete
            // throws, this line is skipped and the change is rolled back.
            __db.setTransactionSuccessful()
        } finally {
            // Always ends the transaction, so it commits or rolls back according to whether it was
            // marked successful, even when an exception is propagating.
            __db.endTransaction()
        }
    }

    /**
     * Returns the SQLite row id of the new row. An insert that breaks a constraint throws instead
     * of returning.
     */
    public override fun insertEntity(entity: ProgramConfigurationResultEntity): Long {
        return insertEntityInternal(entity)
    }

    /**
     * Returns how many rows the update changed. That is 0 when no row has the entity's id and 1
     * when one does.
     */
    public override fun updateEntity(entity: ProgramConfigurationResultEntity): Int {
        return updateEntityInternal(entity)
    }

    /**
     * The result of `run` becomes the method's result, which lets the row id be returned through
     * the try/finally block.
     */
    private fun insertEntityInternal(entity: ProgramConfigurationResultEntity): Long {
        __db.assertNotSuspendingTransaction()
        // beginTransaction returns Unit, and `run` is used only so the block can produce the value
        // that gets returned.
        return __db.beginTransaction()
            .run {
                try {
                    // Executes the INSERT and reads back the new row's rowid. The value is
                    // produced before the commit is marked.
                    val _result = __insertAdapterApduRegistry.insertAndReturnId(entity)
                    __db.setTransactionSuccessful()
                    _result
                } finally {
                    // Runs whether the insert succeeded or threw. Without the success mark, ending
                    // the transaction discards the insert.
                    __db.endTransaction()
                }
            }
    }

    /**
     * Inserts every entity in the list inside one transaction. If any insert aborts, for example
     * on a duplicate id, none of the list is kept. An empty list runs no INSERT and commits an
     * empty transaction.
     */
    public override fun insertAllEntity(entity: List<ProgramConfigurationResultEntity>){
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // The adapter binds and executes the compiled INSERT once per element, in list order.
            __insertAdapterApduRegistry.insert(entity)
            __db.setTransactionSuccessful()
        } finally {
            // Ends the transaction. Without the success mark, every row inserted so far in this
            // call is rolled back.
            __db.endTransaction()
        }
    }

    /**
     * Updates one entity in a transaction and returns the number of rows changed.
     */
    private fun updateEntityInternal(entity: ProgramConfigurationResultEntity): Int {
        __db.assertNotSuspendingTransaction()
        return __db.beginTransaction()
            .run {
                try {
                    // handle binds all 19 placeholders and returns the number of rows the UPDATE
                    // affected.
                    val _total: Int = __updateAdapterApduRegistry.handle(entity)
                    __db.setTransactionSuccessful()
                    // This return leaves the method directly from inside the inline `run` block.
                    // The finally block still ends the transaction first.
                    return _total
                } finally {
                    // Commits when the success mark was set and rolls back otherwise.
                    __db.endTransaction()
                }

            }
    }

    /**
     * Looks up one configuration by key. It returns null when no row matches, and it reads only
     * the first row if more than one matches.
     */
    public override fun getEntity(id: Long): ProgramConfigurationResultEntity? {
        val _sql: String = "SELECT * FROM program_configuration WHERE id=?"
        // Takes a query object from a shared pool, sized for one argument. It must be returned
        // with release, which the finally block does.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // The id is bound as an integer, while the insert path stores `id` as text.
        _statement.bindLong(_argIndex, id)
        __db.assertNotSuspendingTransaction()
        // Runs the SELECT directly, without copying the cursor and with no cancellation signal.
        // The cursor must be closed by the caller, which is done in finally.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Column indices are resolved by name once before reading any row. A missing column
            // throws here, before any data is read.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _cursorIndexOfProgramId: Int = getColumnIndexOrThrow(_cursor,
                "program_id")
            val _cursorIndexOfProgramName: Int = getColumnIndexOrThrow(_cursor,
                "program_name")
            val _cursorIndexOfIsPIIConsent: Int = getColumnIndexOrThrow(_cursor,
                "is_pii_consent")
            val _cursorIndexOfIsCompassCard: Int = getColumnIndexOrThrow(_cursor,
                "is_compass_card")
            val _cursorIndexOfIsBiometricConsent: Int = getColumnIndexOrThrow(_cursor,
                "is_biometric_consent")
            val _cursorIndexOfIsPasscodeEnrollment: Int = getColumnIndexOrThrow(_cursor,
                "is_passcode_enrollment")
            // The `is_qr_enabled` column is read into the isBioToken variable, which mirrors
            // position 9 in the insert and update binders.
            val _cursorIndexOfIsBioToken: Int = getColumnIndexOrThrow(_cursor,
                "is_qr_enabled")
            val _cursorIndexOfModalityRegistration: Int = getColumnIndexOrThrow(_cursor,
                "registration_modality")
            val _cursorIndexOfModalityVerification: Int = getColumnIndexOrThrow(_cursor,
                "verification_modality")
            val _cursorIndexOfBioTokenModalityGeneration: Int = getColumnIndexOrThrow(_cursor,
                "bio_token_generation_modality")
            val _cursorIndexOfBioTokenModalityVerification: Int = getColumnIndexOrThrow(_cursor,
                "bio_token_verification_modality")
            val _cursorIndexOfIsDelegation: Int = getColumnIndexOrThrow(_cursor,
                "is_delegation")
            val _cursorIndexOfIsCpUserProfile: Int = getColumnIndexOrThrow(_cursor,
                "is_cp_user_profile")
            val _cursorIndexOfActiveGroupIds: Int = getColumnIndexOrThrow(_cursor,
                "active_group_ids")
            val _cursorIndexOfProgramSpaceConfig: Int = getColumnIndexOrThrow(_cursor,
                "program_space_config")
            val _cursorIndexOfOnSoilTransactionType: Int = getColumnIndexOrThrow(_cursor,
                "on_soil_transaction_type")
            // moveToFirst is false on an empty result, and that case yields null. Any rows after
            // the first are ignored.
            return if (_cursor.moveToFirst()) {
                val _tmpId: String?
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId)
                }
                val _tmpVersion: String?
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion)
                }
                val _tmpProgramId: String?
                if (_cursor.isNull(_cursorIndexOfProgramId)) {
                    _tmpProgramId = null
                } else {
                    _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId)
                }
                val _tmpProgramName: String?
                if (_cursor.isNull(_cursorIndexOfProgramName)) {
                    _tmpProgramName = null
                } else {
                    _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName)
                }
                val _tmpIsPIIConsent: String?
                if (_cursor.isNull(_cursorIndexOfIsPIIConsent)) {
                    _tmpIsPIIConsent = null
                } else {
                    _tmpIsPIIConsent = _cursor.getString(_cursorIndexOfIsPIIConsent)
                }
                val _tmpIsCompassCard: String?
                if (_cursor.isNull(_cursorIndexOfIsCompassCard)) {
                    _tmpIsCompassCard = null
                } else {
                    _tmpIsCompassCard = _cursor.getString(_cursorIndexOfIsCompassCard)
                }
                val _tmpIsBiometricConsent: String?
                if (_cursor.isNull(_cursorIndexOfIsBiometricConsent)) {
                    _tmpIsBiometricConsent = null
                } else {
                    _tmpIsBiometricConsent = _cursor.getString(_cursorIndexOfIsBiometricConsent)
                }
                val _tmpIsPasscodeEnrollment: String?
                if (_cursor.isNull(_cursorIndexOfIsPasscodeEnrollment)) {
                    _tmpIsPasscodeEnrollment = null
                } else {
                    _tmpIsPasscodeEnrollment =
                        _cursor.getString(_cursorIndexOfIsPasscodeEnrollment)
                }
                val _tmpIsBioToken: String?
                if (_cursor.isNull(_cursorIndexOfIsBioToken)) {
                    _tmpIsBioToken = null
                } else {
                    _tmpIsBioToken = _cursor.getString(_cursorIndexOfIsBioToken)
                }
                val _tmpModalityRegistration: String?
                if (_cursor.isNull(_cursorIndexOfModalityRegistration)) {
                    _tmpModalityRegistration = null
                } else {
                    _tmpModalityRegistration = _cursor.getString(_cursorIndexOfModalityRegistration)
                }
                val _tmpModalityVerification: String?
                if (_cursor.isNull(_cursorIndexOfModalityVerification)) {
                    _tmpModalityVerification = null
                } else {
                    _tmpModalityVerification = _cursor.getString(_cursorIndexOfModalityVerification)
                }
                val _tmpBioTokenModalityGeneration: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenModalityGeneration)) {
                    _tmpBioTokenModalityGeneration = null
                } else {
                    _tmpBioTokenModalityGeneration = _cursor.getString(_cursorIndexOfBioTokenModalityGeneration)
                }
                val _tmpBioTokenModalityVerification: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenModalityVerification)) {
                    _tmpBioTokenModalityVerification = null
                } else {
                    _tmpBioTokenModalityVerification = _cursor.getString(_cursorIndexOfBioTokenModalityVerification)
                }
                val _tmpIsDelegation: String?
                if (_cursor.isNull(_cursorIndexOfIsDelegation)) {
                    _tmpIsDelegation = null
                } else {
                    _tmpIsDelegation = _cursor.getString(_cursorIndexOfIsDelegation)
                }
                val _tmpIsCpUserProfile: String?
                if (_cursor.isNull(_cursorIndexOfIsCpUserProfile)) {
                    _tmpIsCpUserProfile = null
                } else {
                    _tmpIsCpUserProfile = _cursor.getString(_cursorIndexOfIsCpUserProfile)
                }
                val _tmpActiveGroupIds: String?
                if (_cursor.isNull(_cursorIndexOfActiveGroupIds)) {
                    _tmpActiveGroupIds = null
                } else {
                    _tmpActiveGroupIds = _cursor.getString(_cursorIndexOfActiveGroupIds)
                }
                // Turns the stored JSON text back into a list. A NULL column is passed to the
                // converter as null.
                val _tmpActiveGroupIds_1 =
                    Converters.jsonToList(_tmpActiveGroupIds)
                val _tmpProgramSpaceConfig: String?
                if (_cursor.isNull(_cursorIndexOfProgramSpaceConfig)) {
                    _tmpProgramSpaceConfig = null
                } else {
                    _tmpProgramSpaceConfig = _cursor.getString(_cursorIndexOfProgramSpaceConfig)
                }
                // Fills the cached converters field before the config column is converted.
                loadConverters()
                // Converts the stored program space config string back into the entity's config
                // value.
                val _tmpProgramSpaceConfig_1 =
                    Converters.convertProgramSpaceConfig(
                        _tmpProgramSpaceConfig)
                val _tmpOnSoilTransactionType: String?
                if (_cursor.isNull(_cursorIndexOfOnSoilTransactionType)) {
                    _tmpOnSoilTransactionType = null
                } else {
                    _tmpOnSoilTransactionType = _cursor.getString(_cursorIndexOfOnSoilTransactionType)
                }
                // The transaction type list is decoded the same way as the group ids.
                val _tmpOnSoilTransactionType_1 =
                    Converters.jsonToList(_tmpOnSoilTransactionType)

                // Columns read with `!!` must not be NULL in the row. If one is, for example a
                // NULL `version`, the row cannot be built and a NullPointerException is thrown.
                // The four modality values and the three converted values are passed as they are,
                // nulls included.
                ProgramConfigurationResultEntity(
                    _tmpId!!,
                    _tmpVersion!!,
                    _tmpProgramId!!,
                    _tmpProgramName!!,
                    _tmpIsPIIConsent!!,
                    _tmpIsCompassCard!!,
                    _tmpIsBiometricConsent!!,
                    _tmpIsPasscodeEnrollment!!,
                    _tmpIsBioToken!!,
                    _tmpModalityRegistration,
                    _tmpModalityVerification,
                    _tmpBioTokenModalityGeneration,
                    _tmpBioTokenModalityVerification,
                    _tmpIsDelegation!!,
                    _tmpIsCpUserProfile!!,
                    _tmpActiveGroupIds_1,
                    _tmpProgramSpaceConfig_1,
                    _tmpOnSoilTransactionType_1)
            } else {
                // The no-match case. Callers must handle null rather than expect an exception.
                null
            }
        } finally {
            // The cursor is closed on every path, including when the `!!` checks throw.
            _cursor.close()
            // Returns the pooled query so that later acquire calls can reuse it.
            _statement.release()
        }
    }

    /**
     * Finds the configuration by its `program_id` value rather than its key. There is no
     * uniqueness check here, so when several rows share the program id, whichever row SQLite
     * returns first is used.
     */
    public override fun getConfigFromProgramId(id: String): ProgramConfigurationResultEntity? {
        val _sql: String = "SELECT * FROM program_configuration WHERE program_id=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (id == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, id)
        }
        __db.assertNotSuspendingTransaction()
        // Executes the lookup. The returned cursor is always closed in the finally block below.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _cursorIndexOfProgramId: Int = getColumnIndexOrThrow(_cursor,
                "program_id")
            val _cursorIndexOfProgramName: Int = getColumnIndexOrThrow(_cursor,
                "program_name")
            val _cursorIndexOfIsPIIConsent: Int = getColumnIndexOrThrow(_cursor,
                "is_pii_consent")
            val _cursorIndexOfIsCompassCard: Int = getColumnIndexOrThrow(_cursor,
                "is_compass_card")
            val _cursorIndexOfIsBiometricConsent: Int = getColumnIndexOrThrow(_cursor,
                "is_biometric_consent")
            val _cursorIndexOfIsPasscodeEnrollment: Int = getColumnIndexOrThrow(_cursor,
                "is_passcode_enrollment")
            // As in getEntity, `is_qr_enabled` supplies the isBioToken slot.
            val _cursorIndexOfIsBioToken: Int = getColumnIndexOrThrow(_cursor,
                "is_qr_enabled")
            val _cursorIndexOfModalityRegistration: Int = getColumnIndexOrThrow(_cursor,
                "registration_modality")
            val _cursorIndexOfModalityVerification: Int = getColumnIndexOrThrow(_cursor,
                "verification_modality")
            val _cursorIndexOfBioTokenModalityGeneration: Int = getColumnIndexOrThrow(_cursor,
                "bio_token_generation_modality")
            val _cursorIndexOfBioTokenModalityVerification: Int = getColumnIndexOrThrow(_cursor,
                "bio_token_verification_modality")
            val _cursorIndexOfIsDelegation: Int = getColumnIndexOrThrow(_cursor,
                "is_delegation")
            val _cursorIndexOfIsCpUserProfile: Int = getColumnIndexOrThrow(_cursor,
                "is_cp_user_profile")
            val _cursorIndexOfActiveGroupIds: Int = getColumnIndexOrThrow(_cursor,
                "active_group_ids")
            val _cursorIndexOfProgramSpaceConfig: Int = getColumnIndexOrThrow(_cursor,
                "program_space_config")
            val _cursorIndexOfOnSoilTransactionType: Int = getColumnIndexOrThrow(_cursor,
                "on_soil_transaction_type")
            // An empty result returns null, and only the first matching row is turned into an
            // entity.
            return if (_cursor.moveToFirst()) {
                val _tmpId: String?
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId)
                }
                val _tmpVersion: String?
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion)
                }
                val _tmpProgramId: String?
                if (_cursor.isNull(_cursorIndexOfProgramId)) {
                    _tmpProgramId = null
                } else {
                    _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId)
                }
                val _tmpProgramName: String?
                if (_cursor.isNull(_cursorIndexOfProgramName)) {
                    _tmpProgramName = null
                } else {
                    _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName)
                }
                val _tmpIsPIIConsent: String?
                if (_cursor.isNull(_cursorIndexOfIsPIIConsent)) {
                    _tmpIsPIIConsent = null
                } else {
                    _tmpIsPIIConsent = _cursor.getString(_cursorIndexOfIsPIIConsent)
                }
                val _tmpIsCompassCard: String?
                if (_cursor.isNull(_cursorIndexOfIsCompassCard)) {
                    _tmpIsCompassCard = null
                } else {
                    _tmpIsCompassCard = _cursor.getString(_cursorIndexOfIsCompassCard)
                }
                val _tmpIsBiometricConsent: String?
                if (_cursor.isNull(_cursorIndexOfIsBiometricConsent)) {
                    _tmpIsBiometricConsent = null
                } else {
                    _tmpIsBiometricConsent = _cursor.getString(_cursorIndexOfIsBiometricConsent)
                }
                val _tmpIsPasscodeEnrollment: String?
                if (_cursor.isNull(_cursorIndexOfIsPasscodeEnrollment)) {
                    _tmpIsPasscodeEnrollment = null
                } else {
                    _tmpIsPasscodeEnrollment =
                        _cursor.getString(_cursorIndexOfIsPasscodeEnrollment)
                }
                val _tmpIsBioToken: String?
                if (_cursor.isNull(_cursorIndexOfIsBioToken)) {
                    _tmpIsBioToken = null
                } else {
                    _tmpIsBioToken = _cursor.getString(_cursorIndexOfIsBioToken)
                }
                val _tmpModalityRegistration: String?
                if (_cursor.isNull(_cursorIndexOfModalityRegistration)) {
                    _tmpModalityRegistration = null
                } else {
                    _tmpModalityRegistration =
                        _cursor.getString(_cursorIndexOfModalityRegistration)
                }
                val _tmpModalityVerification: String?
                if (_cursor.isNull(_cursorIndexOfModalityVerification)) {
                    _tmpModalityVerification = null
                } else {
                    _tmpModalityVerification =
                        _cursor.getString(_cursorIndexOfModalityVerification)
                }
                val _tmpBioTokenModalityGeneration: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenModalityGeneration)) {
                    _tmpBioTokenModalityGeneration = null
                } else {
                    _tmpBioTokenModalityGeneration =
                        _cursor.getString(_cursorIndexOfBioTokenModalityGeneration)
                }
                val _tmpBioTokenModalityVerification: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenModalityVerification)) {
                    _tmpBioTokenModalityVerification = null
                } else {
                    _tmpBioTokenModalityVerification =
                        _cursor.getString(_cursorIndexOfBioTokenModalityVerification)
                }
                val _tmpIsDelegation: String?
                if (_cursor.isNull(_cursorIndexOfIsDelegation)) {
                    _tmpIsDelegation = null
                } else {
                    _tmpIsDelegation = _cursor.getString(_cursorIndexOfIsDelegation)
                }
                val _tmpIsCpUserProfile: String?
                if (_cursor.isNull(_cursorIndexOfIsCpUserProfile)) {
                    _tmpIsCpUserProfile = null
                } else {
                    _tmpIsCpUserProfile = _cursor.getString(_cursorIndexOfIsCpUserProfile)
                }
                val _tmpActiveGroupIds: String?
                if (_cursor.isNull(_cursorIndexOfActiveGroupIds)) {
                    _tmpActiveGroupIds = null
                } else {
                    _tmpActiveGroupIds = _cursor.getString(_cursorIndexOfActiveGroupIds)
                }
                // Decodes the JSON list column, which may be null.
                val _tmpActiveGroupIds_1 = Converters.jsonToList(_tmpActiveGroupIds)
                val _tmpProgramSpaceConfig: String?
                if (_cursor.isNull(_cursorIndexOfProgramSpaceConfig)) {
                    _tmpProgramSpaceConfig = null
                } else {
                    _tmpProgramSpaceConfig =
                        _cursor.getString(_cursorIndexOfProgramSpaceConfig)
                }
                // Ensures the cached converter field is set before the config conversion.
                loadConverters()
                val _tmpProgramSpaceConfig_1 =
                    Converters.convertProgramSpaceConfig(
                        _tmpProgramSpaceConfig)
                val _tmpOnSoilTransactionType: String?
                if (_cursor.isNull(_cursorIndexOfOnSoilTransactionType)) {
                    _tmpOnSoilTransactionType = null
                } else {
                    _tmpOnSoilTransactionType =
                        _cursor.getString(_cursorIndexOfOnSoilTransactionType)
                }
                val _tmpOnSoilTransactionType_1 =
                    Converters.jsonToList(_tmpOnSoilTransactionType)

                // The same NOT-NULL assumptions as getEntity apply here. A NULL in any column read
                // with `!!` throws instead of returning a partial entity.
                ProgramConfigurationResultEntity(
                    _tmpId!!,
                    _tmpVersion!!,
                    _tmpProgramId!!,
                    _tmpProgramName!!,
                    _tmpIsPIIConsent!!,
                    _tmpIsCompassCard!!,
                    _tmpIsBiometricConsent!!,
                    _tmpIsPasscodeEnrollment!!,
                    _tmpIsBioToken!!,
                    _tmpModalityRegistration,
                    _tmpModalityVerification,
                    _tmpBioTokenModalityGeneration,
                    _tmpBioTokenModalityVerification,
                    _tmpIsDelegation!!,
                    _tmpIsCpUserProfile!!,
                    _tmpActiveGroupIds_1,
                    _tmpProgramSpaceConfig_1,
                    _tmpOnSoilTransactionType_1)
            } else {
                // No row has this program id.
                null
            }
        } finally {
            // Releases the cursor whether the row was built, was absent, or failed.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads every row in the table into a list, in whatever order SQLite returns them. An empty
     * table gives an empty list, not null.
     */
    public override fun getAllEntity(): List<ProgramConfigurationResultEntity> {
        val _sql: String = "SELECT * FROM program_configuration"
        // Zero arguments are needed because the query has no placeholders.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _cursorIndexOfProgramId: Int = getColumnIndexOrThrow(_cursor,
                "program_id")
            val _cursorIndexOfProgramName: Int = getColumnIndexOrThrow(_cursor,
                "program_name")
            val _cursorIndexOfIsPIIConsent: Int = getColumnIndexOrThrow(_cursor,
                "is_pii_consent")
            val _cursorIndexOfIsCompassCard: Int = getColumnIndexOrThrow(_cursor,
                "is_compass_card")
            val _cursorIndexOfIsBiometricConsent: Int = getColumnIndexOrThrow(_cursor,
                "is_biometric_consent")
            val _cursorIndexOfIsPasscodeEnrollment: Int = getColumnIndexOrThrow(_cursor,
                "is_passcode_enrollment")
            val _cursorIndexOfIsBioToken: Int = getColumnIndexOrThrow(_cursor,
                "is_qr_enabled")
            val _cursorIndexOfModalityRegistration: Int = getColumnIndexOrThrow(_cursor,
                "registration_modality")
            val _cursorIndexOfModalityVerification: Int = getColumnIndexOrThrow(_cursor,
                "verification_modality")
            val _cursorIndexOfBioTokenModalityGeneration: Int = getColumnIndexOrThrow(_cursor,
                "bio_token_generation_modality")
            val _cursorIndexOfBioTokenModalityVerification: Int = getColumnIndexOrThrow(_cursor,
                "bio_token_verification_modality")
            val _cursorIndexOfIsDelegation: Int = getColumnIndexOrThrow(_cursor,
                "is_delegation")
            val _cursorIndexOfIsCpUserProfile: Int = getColumnIndexOrThrow(_cursor,
                "is_cp_user_profile")
            val _cursorIndexOfActiveGroupIds: Int = getColumnIndexOrThrow(_cursor,
                "active_group_ids")
            val _cursorIndexOfProgramSpaceConfig: Int = getColumnIndexOrThrow(_cursor,
                "program_space_config")
            val _cursorIndexOfOnSoilTransactionType: Int = getColumnIndexOrThrow(_cursor,
                "on_soil_transaction_type")
            // Pre-sized to the row count. For example, 3 rows give an initial capacity of 3, so
            // the list does not grow during the loop.
            val _result: MutableList<ProgramConfigurationResultEntity> = ArrayList(
                _cursor.getCount())
            // The cursor starts before the first row, so the first moveToNext lands on row one.
            // The loop stops once it moves past the last row.
            while (_cursor.moveToNext()) {
                val _item: ProgramConfigurationResultEntity
                val _tmpId: String?
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId)
                }
                val _tmpVersion: String?
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion)
                }
                val _tmpProgramId: String?
                if (_cursor.isNull(_cursorIndexOfProgramId)) {
                    _tmpProgramId = null
                } else {
                    _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId)
                }
                val _tmpProgramName: String?
                if (_cursor.isNull(_cursorIndexOfProgramName)) {
                    _tmpProgramName = null
                } else {
                    _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName)
                }
                val _tmpIsPIIConsent: String?
                if (_cursor.isNull(_cursorIndexOfIsPIIConsent)) {
                    _tmpIsPIIConsent = null
                } else {
                    _tmpIsPIIConsent = _cursor.getString(_cursorIndexOfIsPIIConsent)
                }
                val _tmpIsCompassCard: String?
                if (_cursor.isNull(_cursorIndexOfIsCompassCard)) {
                    _tmpIsCompassCard = null
                } else {
                    _tmpIsCompassCard = _cursor.getString(_cursorIndexOfIsCompassCard)
                }
                val _tmpIsBiometricConsent: String?
                if (_cursor.isNull(_cursorIndexOfIsBiometricConsent)) {
                    _tmpIsBiometricConsent = null
                } else {
                    _tmpIsBiometricConsent = _cursor.getString(_cursorIndexOfIsBiometricConsent)
                }
                val _tmpIsPasscodeEnrollment: String?
                if (_cursor.isNull(_cursorIndexOfIsPasscodeEnrollment)) {
                    _tmpIsPasscodeEnrollment = null
                } else {
                    _tmpIsPasscodeEnrollment =
                        _cursor.getString(_cursorIndexOfIsPasscodeEnrollment)
                }
                val _tmpIsBioToken: String?
                if (_cursor.isNull(_cursorIndexOfIsBioToken)) {
                    _tmpIsBioToken = null
                } else {
                    _tmpIsBioToken = _cursor.getString(_cursorIndexOfIsBioToken)
                }
                val _tmpModalityRegistration: String?
                if (_cursor.isNull(_cursorIndexOfModalityRegistration)) {
                    _tmpModalityRegistration = null
                } else {
                    _tmpModalityRegistration =
                        _cursor.getString(_cursorIndexOfModalityRegistration)
                }
                val _tmpModalityVerification: String?
                if (_cursor.isNull(_cursorIndexOfModalityVerification)) {
                    _tmpModalityVerification = null
                } else {
                    _tmpModalityVerification =
                        _cursor.getString(_cursorIndexOfModalityVerification)
                }
                val _tmpBioTokenModalityGeneration: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenModalityGeneration)) {
                    _tmpBioTokenModalityGeneration = null
                } else {
                    _tmpBioTokenModalityGeneration =
                        _cursor.getString(_cursorIndexOfBioTokenModalityGeneration)
                }
                val _tmpBioTokenModalityVerification: String?
                if (_cursor.isNull(_cursorIndexOfBioTokenModalityVerification)) {
                    _tmpBioTokenModalityVerification = null
                } else {
                    _tmpBioTokenModalityVerification =
                        _cursor.getString(_cursorIndexOfBioTokenModalityVerification)
                }
                val _tmpIsDelegation: String?
                if (_cursor.isNull(_cursorIndexOfIsDelegation)) {
                    _tmpIsDelegation = null
                } else {
                    _tmpIsDelegation = _cursor.getString(_cursorIndexOfIsDelegation)
                }
                val _tmpIsCpUserProfile: String?
                if (_cursor.isNull(_cursorIndexOfIsCpUserProfile)) {
                    _tmpIsCpUserProfile = null
                } else {
                    _tmpIsCpUserProfile = _cursor.getString(_cursorIndexOfIsCpUserProfile)
                }
                val _tmpActiveGroupIds: String?
                if (_cursor.isNull(_cursorIndexOfActiveGroupIds)) {
                    _tmpActiveGroupIds = null
                } else {
                    _tmpActiveGroupIds = _cursor.getString(_cursorIndexOfActiveGroupIds)
                }
                // Each row's group ids are decoded independently.
                val _tmpActiveGroupIds_1 = Converters.jsonToList(_tmpActiveGroupIds)
                val _tmpProgramSpaceConfig: String?
                if (_cursor.isNull(_cursorIndexOfProgramSpaceConfig)) {
                    _tmpProgramSpaceConfig = null
                } else {
                    _tmpProgramSpaceConfig =
                        _cursor.getString(_cursorIndexOfProgramSpaceConfig)
                }
                // The cached converter field is set on the first row, and later rows find it
                // already filled.
                loadConverters()
                val _tmpProgramSpaceConfig_1 =
                    Converters.convertProgramSpaceConfig(
                        _tmpProgramSpaceConfig)
                val _tmpOnSoilTransactionType: String?
                if (_cursor.isNull(_cursorIndexOfOnSoilTransactionType)) {
                    _tmpOnSoilTransactionType = null
                } else {
                    _tmpOnSoilTransactionType =
                        _cursor.getString(_cursorIndexOfOnSoilTransactionType)
                }
                val _tmpOnSoilTransactionType_1 =
                    Converters.jsonToList(_tmpOnSoilTransactionType)

                // The entity for this row is built under the same rule as the single-row reads: a
                // NULL in any column read with `!!` aborts the whole call with an exception, and
                // no partial list is returned.
                _item = ProgramConfigurationResultEntity(
                    _tmpId!!,
                    _tmpVersion!!,
                    _tmpProgramId!!,
                    _tmpProgramName!!,
                    _tmpIsPIIConsent!!,
                    _tmpIsCompassCard!!,
                    _tmpIsBiometricConsent!!,
                    _tmpIsPasscodeEnrollment!!,
                    _tmpIsBioToken!!,
                    _tmpModalityRegistration,
                    _tmpModalityVerification,
                    _tmpBioTokenModalityGeneration,
                    _tmpBioTokenModalityVerification,
                    _tmpIsDelegation!!,
                    _tmpIsCpUserProfile!!,
                    _tmpActiveGroupIds_1,
                    _tmpProgramSpaceConfig_1,
                    _tmpOnSoilTransactionType_1)
                // Rows are appended in cursor order.
                _result.add(_item)
            }
            // Returned only after every row has converted successfully.
            return _result
        } finally {
            // Closes the cursor even if a row fails to convert.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Deletes every row whose `program_id` is in the given list, using one statement inside one
     * transaction.
     */
    public override fun deleteProgramConfigEntity(entity: List<String>){
        __db.assertNotSuspendingTransaction()
        val _stringBuilder: StringBuilder = StringBuilder()
        // The IN clause is completed below with one placeholder per list element.
        _stringBuilder.append("DELETE FROM program_configuration WHERE program_id in(")
        val _inputSize: Int = entity.size
        // Appends comma-separated question marks. For example, ["a","b","c"] produces
        // "...program_id in(?,?,?)".
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Compiled for this call only, because the number of placeholders depends on the list
        // size.
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        // Binds the values in list order at positions 1, 2, 3 and onward. A duplicate value simply
        // fills two placeholders that match the same rows.
        for (_item: String? in entity) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            // Advances to the next 1-based parameter slot.
            _argIndex++
        }
        // The statement is compiled and bound before the transaction opens, and only its execution
        // is transactional.
        __db.beginTransaction()
        try {
            // Runs the DELETE. The count of removed rows is discarded.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    // Lazily fetches the type converter instance registered with the database.
    private fun loadConverters(): Converters? {
        // The lock on this object keeps two threads from both seeing null and fetching the
        // converter at the same time.
        synchronized(this) {
            if (converters == null) {
                // Asks the database for the Converters instance registered with it.
                converters = __db.getTypeConverter(Converters::class.java)
            }
            return converters
        }
    }

    /**
     * Declares the converter classes this DAO expects the database to provide.
     */
    companion object {
        /**
         * Exposed as a static getter for Java callers. Each read builds a fresh one-element list
         * holding Converters.
         */
        @JvmStatic
        public val requiredConverters: List<Class<*>>
            get() = Arrays.asList(Converters::class.java)
    }

    /**
     * Runs after every property initializer above it. Until this point the field is unset, so only
     * the constructor parameter was used to build the adapters.
     */
    init {
        this.__db = __db
    }
}
