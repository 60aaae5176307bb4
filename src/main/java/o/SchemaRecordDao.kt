/*
 * Holds Room-backed access for three tables, report_kpis, blacklist_qr_info and
 * passcode_retry_info, plus the SchemaRecordDao interface for schema rows with a nested Runnable
 * that attaches a surface to a renderer. Each DAO implementation builds its insert, delete and
 * update adapters once in init and runs every write in its own transaction, which commits only if
 * the adapter returns; a throw rolls the write back. Reads bind parameters to a pooled
 * RoomSQLiteQuery, map rows by column name, and close the cursor and release the query in finally.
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
import com.sylatix.compass.data.datasource.local.dao.CommonDao
import com.sylatix.compass.data.datasource.local.dao.KpiLogsDao
import com.sylatix.compass.data.datasource.local.entity.KpiLogsEntity

/**
 * Adds a lookup of one schema by program id and schema name, plus bulk insert and delete, to the
 * common entity operations for DataSchemaEntity.
 */
interface SchemaRecordDao : CommonDao<DataSchemaEntity> {
    fun findSchema(programId: String, schemaName: String): DataSchemaEntity?

    fun deleteAll()

    fun deleteAll(data: List<DataSchemaEntity>)

    fun insertAll(it: List<DataSchemaEntity>)

    /**
     * Creates a surface for one render request, then registers it both in the renderer's surface
     * map and in the request's own map keyed by the factory.
     */
    class SurfaceTask(
        val renderRequest: RenderRequest,
        val surfaceFactory: SurfaceFactory
    ) : Runnable {
        override fun run() {
            // The callback receives the same request and factory that produced the surface.
            val surface =
                surfaceFactory.createSurface(
                    renderRequest.key,
                    SurfaceCallback(renderRequest, surfaceFactory)
                )
            val glRenderer = renderRequest.renderer
            glRenderer.enable(true)
            // Surfaces may only be registered from the renderer's GL thread.
            if (glRenderer.glThread != Thread.currentThread()) {
                throw IllegalStateException("Method call must be called on the GL thread.")
            }
            // A surface already present in the renderer's map keeps its existing entry; only a new
            // surface is added with GlRenderer.KEY.
            if (!glRenderer.surfaces.containsKey(surface)) {
                glRenderer.surfaces.put(surface, GlRenderer.KEY)
            }
            // The request keeps the surface keyed by the factory that made it.
            renderRequest.surfaces.put(surfaceFactory, surface)
        }
    }
}

/**
 * Implements KpiLogsDao over report_kpis rows, each holding a packet id and a KPI JSON string
 * under a numeric id. Every method blocks the calling thread.
 */
class KpiLogsDaoImpl(
    private val database: RoomDatabase
) : KpiLogsDao {

    private val __insertionAdapterOfKpiLogsEntity: EntityInsertionAdapter<KpiLogsEntity>
    private val __deletionAdapterOfKpiLogsEntity: EntityDeletionOrUpdateAdapter<KpiLogsEntity>
    private val __updateAdapterOfKpiLogsEntity: EntityDeletionOrUpdateAdapter<KpiLogsEntity>
    init {
        // nullif(?, 0) stores NULL instead of id 0, so an entity built with id 0 does not insert
        // the literal key 0, and SQLite assigns one when id is the integer primary key. Example:
        // id 0 inserts under a new key, such as 5, that insertKpi returns, while id 7 inserts
        // under key 7.
        this.__insertionAdapterOfKpiLogsEntity = object : EntityInsertionAdapter<KpiLogsEntity>(database) {
            override fun createQuery(): String = "INSERT OR ABORT INTO `report_kpis` (`id`,`packet_id`,`kpi_json_str`) VALUES (nullif(?, 0),?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: KpiLogsEntity) {
                statement.bindLong(1, entity.id)
                if (entity.packetId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.packetId)
                }
                if (entity.kpiJsonStr == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.kpiJsonStr)
                }
            }
        }
        // Deletes by id only; the other fields of the entity are ignored.
        this.__deletionAdapterOfKpiLogsEntity = object : EntityDeletionOrUpdateAdapter<KpiLogsEntity>(database) {
            override fun createQuery(): String = "DELETE FROM `report_kpis` WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: KpiLogsEntity) {
                statement.bindLong(1, entity.id)
            }
        }
        // Binds the id twice, into SET and into WHERE, so the row keeps its key and only packet_id
        // and kpi_json_str change. An id with no matching row updates nothing and yields 0.
        this.__updateAdapterOfKpiLogsEntity = object : EntityDeletionOrUpdateAdapter<KpiLogsEntity>(database) {
            override fun createQuery(): String = "UPDATE OR ABORT `report_kpis` SET `id` = ?,`packet_id` = ?,`kpi_json_str` = ? WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: KpiLogsEntity) {
                statement.bindLong(1, entity.id)
                if (entity.packetId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.packetId)
                }
                if (entity.kpiJsonStr == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.kpiJsonStr)
                }
                statement.bindLong(4, entity.id)
            }
        }
    }

    /**
     * Returns the row id from insertKpi; an INSERT OR ABORT conflict throws and the insert is
     * rolled back.
     */
    override fun insertEntity(item: KpiLogsEntity): Long {
        return this.insertKpi(item)
    }

    /**
     * Returns the affected-row count from updateKpi, 0 when the id is unknown.
     */
    override fun updateEntity(item: KpiLogsEntity): Int {
        return this.updateKpi(item)
    }

    /**
     * Filters on packet_id, binding the given Long, and returns only the first matching row, or
     * null when none match.
     */
    override fun getEntity(packetId: Long): KpiLogsEntity? {
        val _sql: String = "SELECT * FROM report_kpis WHERE packet_id=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, packetId)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfPacketId: Int = getColumnIndexOrThrow(_cursor, "packet_id")
            val _cursorIndexOfKpiJsonStr: Int = getColumnIndexOrThrow(_cursor, "kpi_json_str")
            val _result: KpiLogsEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpPacketId: String?
                if (_cursor.isNull(_cursorIndexOfPacketId)) {
                    _tmpPacketId = null
                } else {
                    _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId)
                }
                val _tmpKpiJsonStr: String?
                if (_cursor.isNull(_cursorIndexOfKpiJsonStr)) {
                    _tmpKpiJsonStr = null
                } else {
                    _tmpKpiJsonStr = _cursor.getString(_cursorIndexOfKpiJsonStr)
                }
                // packet_id and kpi_json_str go through !!, so a stored NULL in either throws
                // NullPointerException while the row is mapped.
                _result = KpiLogsEntity(_tmpId,_tmpPacketId!!,_tmpKpiJsonStr!!)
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
     * Rolled back if the adapter throws, because setTransactionSuccessful is then skipped.
     */
    override fun deleteEntity(item: KpiLogsEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            __deletionAdapterOfKpiLogsEntity.handle(item)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    private fun insertKpi(kpiJson: KpiLogsEntity): Long {
        database.assertNotSuspendingTransaction()
        var _result: Long
        database.beginTransaction()
        try {
            // insertAndReturnId yields the row id SQLite assigned or kept for this insert.
            _result = __insertionAdapterOfKpiLogsEntity.insertAndReturnId(kpiJson)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return _result
    }

    private fun updateKpi(kpiJson: KpiLogsEntity): Int {
        database.assertNotSuspendingTransaction()
        var _total: Int = 0
        database.beginTransaction()
        try {
            // handle returns how many rows the single UPDATE changed, added to the starting 0.
            _total +=__updateAdapterOfKpiLogsEntity.handle(kpiJson)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return _total
    }

    /**
     * Collects kpi_json_str from every row of the packet in cursor order. NULL values stay in the
     * list as null entries, and a packet with no rows gives an empty list. The list is presized
     * from the cursor count.
     */
    override fun getKPIsForPacket(packetId: String): List<String?> {
        val _sql: String = "SELECT kpi_json_str FROM report_kpis WHERE packet_id=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (packetId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, packetId)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _result: MutableList<String?> = ArrayList<String?>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: String?
                if (_cursor.isNull(0)) {
                    _item = null
                } else {
                    _item = _cursor.getString(0)
                }
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * COUNT(*) returns exactly one row, so the result is the count itself. Example: three rows for
     * packet "a" give 3, and an unknown packet gives 0. The else branch returns 0 only for an
     * empty cursor.
     */
    override fun getKpiCount(packetId: String): Int {
        val _sql: String = "SELECT COUNT(*) FROM report_kpis WHERE packet_id=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (packetId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, packetId)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _result: Int
            if (_cursor.moveToFirst()) {
                val _tmp: Int
                _tmp = _cursor.getInt(0)
                _result = _tmp
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Adds a lookup by consumer device number and a lookup by a list of ids to the common operations
 * for blacklist entities.
 */
interface LocalBlacklistQRDao : CommonDao<LocalBlacklistQREntity> {
    fun getByQrConsumerDeviceNumber(k: String?): LocalBlacklistQREntity?

    fun getByIds(ids: List<Long?>): List<LocalBlacklistQREntity?>
}

/**
 * Implements LocalBlacklistQRDao over blacklist_qr_info. The entity's id is an Int, which is
 * widened to Long whenever it is bound.
 */
class LocalBlacklistQRDaoImpl(
    private val database: RoomDatabase
) : LocalBlacklistQRDao {

    private val __insertionAdapterOfLocalBlacklistQREntity: EntityInsertionAdapter<LocalBlacklistQREntity>
    private val __deletionAdapterOfLocalBlacklistQREntity: EntityDeletionOrUpdateAdapter<LocalBlacklistQREntity>
    private val __updateAdapterOfLocalBlacklistQREntity: EntityDeletionOrUpdateAdapter<LocalBlacklistQREntity>
    init {
        // Five parameters are bound by position in column-list order. nullif turns id 0 into NULL,
        // so a new entity with id 0 gets its key from SQLite rather than storing 0.
        this.__insertionAdapterOfLocalBlacklistQREntity = object : EntityInsertionAdapter<LocalBlacklistQREntity>(database) {
            override fun createQuery(): String = "INSERT OR ABORT INTO `blacklist_qr_info` (`id`,`rId`,`program_id`,`qr_consumer_device_number`,`reliant_app_guid`) VALUES (nullif(?, 0),?,?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: LocalBlacklistQREntity) {
                statement.bindLong(1, entity.id.toLong())
                if (entity.rId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.rId)
                }
                if (entity.programId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.programId)
                }
                if (entity.consumerDeviceNumber == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.consumerDeviceNumber)
                }
                if (entity.reliantAppGuid == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.reliantAppGuid)
                }
            }
        }
        // Deletes by id only. The Int id is widened with toLong before binding.
        this.__deletionAdapterOfLocalBlacklistQREntity = object : EntityDeletionOrUpdateAdapter<LocalBlacklistQREntity>(database) {
            override fun createQuery(): String = "DELETE FROM `blacklist_qr_info` WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: LocalBlacklistQREntity) {
                statement.bindLong(1, entity.id.toLong())
            }
        }
        // Index 6 repeats the id for WHERE, so the key is rewritten with its own value and never
        // changes through this adapter.
        this.__updateAdapterOfLocalBlacklistQREntity = object : EntityDeletionOrUpdateAdapter<LocalBlacklistQREntity>(database) {
            override fun createQuery(): String = "UPDATE OR ABORT `blacklist_qr_info` SET `id` = ?,`rId` = ?,`program_id` = ?,`qr_consumer_device_number` = ?,`reliant_app_guid` = ? WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: LocalBlacklistQREntity) {
                statement.bindLong(1, entity.id.toLong())
                if (entity.rId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.rId)
                }
                if (entity.programId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.programId)
                }
                if (entity.consumerDeviceNumber == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.consumerDeviceNumber)
                }
                if (entity.reliantAppGuid == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.reliantAppGuid)
                }
                statement.bindLong(6, entity.id.toLong())
            }
        }
    }

    /**
     * Returns the row id from insertBlacklist; a constraint conflict throws and rolls the insert
     * back.
     */
    override fun insertEntity(item: LocalBlacklistQREntity): Long {
        return this.insertBlacklist(item)
    }

    override fun updateEntity(item: LocalBlacklistQREntity): Int {
        return this.updateBlacklist(item)
    }

    /**
     * Primary-key lookup through getBlacklistById; returns null when no row has the id.
     */
    override fun getEntity(blacklistId: Long): LocalBlacklistQREntity? {
        return this.getBlacklistById(blacklistId)
    }

    /**
     * The delete runs in its own transaction, so a throw from the adapter leaves the table
     * unchanged.
     */
    override fun deleteEntity(item: LocalBlacklistQREntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            __deletionAdapterOfLocalBlacklistQREntity.handle(item)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    private fun insertBlacklist(blacklist: LocalBlacklistQREntity): Long {
        database.assertNotSuspendingTransaction()
        var _result: Long
        database.beginTransaction()
        try {
            _result = __insertionAdapterOfLocalBlacklistQREntity.insertAndReturnId(blacklist)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return _result
    }

    private fun updateBlacklist(blacklist: LocalBlacklistQREntity): Int {
        database.assertNotSuspendingTransaction()
        var _total: Int = 0
        database.beginTransaction()
        try {
            _total +=__updateAdapterOfLocalBlacklistQREntity.handle(blacklist)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return _total
    }

    /**
     * Maps the first row with this id. Every column except id passes through !!, so a NULL in rId,
     * program_id, qr_consumer_device_number or reliant_app_guid throws NullPointerException.
     */
    private fun getBlacklistById(id: Long): LocalBlacklistQREntity? {
        val _sql: String = "SELECT * FROM blacklist_qr_info WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "rId")
            val _cursorIndexOfProgramId: Int = getColumnIndexOrThrow(_cursor, "program_id")
            val _cursorIndexOfQrConsumerDeviceNumber: Int =
                    getColumnIndexOrThrow(_cursor, "qr_consumer_device_number")
            val _cursorIndexOfReliantAppGuid: Int = getColumnIndexOrThrow(_cursor, "reliant_app_guid")
            val _result: LocalBlacklistQREntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpRId: String?
                if (_cursor.isNull(_cursorIndexOfRId)) {
                    _tmpRId = null
                } else {
                    _tmpRId = _cursor.getString(_cursorIndexOfRId)
                }
                val _tmpProgramId: String?
                if (_cursor.isNull(_cursorIndexOfProgramId)) {
                    _tmpProgramId = null
                } else {
                    _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId)
                }
                val _tmpQrConsumerDeviceNumber: String?
                if (_cursor.isNull(_cursorIndexOfQrConsumerDeviceNumber)) {
                    _tmpQrConsumerDeviceNumber = null
                } else {
                    _tmpQrConsumerDeviceNumber = _cursor.getString(_cursorIndexOfQrConsumerDeviceNumber)
                }
                val _tmpReliantAppGuid: String?
                if (_cursor.isNull(_cursorIndexOfReliantAppGuid)) {
                    _tmpReliantAppGuid = null
                } else {
                    _tmpReliantAppGuid = _cursor.getString(_cursorIndexOfReliantAppGuid)
                }
                _result = LocalBlacklistQREntity(_tmpId,_tmpRId!!,_tmpProgramId!!,_tmpQrConsumerDeviceNumber!!,_tmpReliantAppGuid!!)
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
     * Returns the first row for the device number. A null argument binds NULL, which never equals
     * any value, so the result is then null.
     */
    override fun getByQrConsumerDeviceNumber(qrConsumerDeviceNumber: String?): LocalBlacklistQREntity? {
        val _sql: String = "SELECT * FROM blacklist_qr_info WHERE qr_consumer_device_number = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (qrConsumerDeviceNumber == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, qrConsumerDeviceNumber)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "rId")
            val _cursorIndexOfProgramId: Int = getColumnIndexOrThrow(_cursor, "program_id")
            val _cursorIndexOfQrConsumerDeviceNumber: Int =
                    getColumnIndexOrThrow(_cursor, "qr_consumer_device_number")
            val _cursorIndexOfReliantAppGuid: Int = getColumnIndexOrThrow(_cursor, "reliant_app_guid")
            val _result: LocalBlacklistQREntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpRId: String?
                if (_cursor.isNull(_cursorIndexOfRId)) {
                    _tmpRId = null
                } else {
                    _tmpRId = _cursor.getString(_cursorIndexOfRId)
                }
                val _tmpProgramId: String?
                if (_cursor.isNull(_cursorIndexOfProgramId)) {
                    _tmpProgramId = null
                } else {
                    _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId)
                }
                val _tmpQrConsumerDeviceNumber: String?
                if (_cursor.isNull(_cursorIndexOfQrConsumerDeviceNumber)) {
                    _tmpQrConsumerDeviceNumber = null
                } else {
                    _tmpQrConsumerDeviceNumber = _cursor.getString(_cursorIndexOfQrConsumerDeviceNumber)
                }
                val _tmpReliantAppGuid: String?
                if (_cursor.isNull(_cursorIndexOfReliantAppGuid)) {
                    _tmpReliantAppGuid = null
                } else {
                    _tmpReliantAppGuid = _cursor.getString(_cursorIndexOfReliantAppGuid)
                }
                _result = LocalBlacklistQREntity(_tmpId,_tmpRId!!,_tmpProgramId!!,_tmpQrConsumerDeviceNumber!!,_tmpReliantAppGuid!!)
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
     * Builds the IN list to match ids.size. Example: three ids give "SELECT * FROM
     * blacklist_qr_info WHERE id IN (?,?,?)", bound at indexes 1 to 3 in list order. An empty list
     * yields IN (), which SQLite accepts and which matches nothing. Null ids bind NULL and match
     * no row. Duplicate ids still return each row once, in cursor order rather than the order of
     * ids.
     */
    override fun getByIds(ids: List<Long?>): List<LocalBlacklistQREntity?> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM blacklist_qr_info WHERE id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // One bind argument per id; the query has no other parameters.
        val _argCount: Int = 0 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (_item: Long? in ids) {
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
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfRId: Int = getColumnIndexOrThrow(_cursor, "rId")
            val _cursorIndexOfProgramId: Int = getColumnIndexOrThrow(_cursor, "program_id")
            val _cursorIndexOfQrConsumerDeviceNumber: Int =
                    getColumnIndexOrThrow(_cursor, "qr_consumer_device_number")
            val _cursorIndexOfReliantAppGuid: Int =
                    getColumnIndexOrThrow(_cursor, "reliant_app_guid")
            // The list is presized from the cursor count. Each mapped entry is non-null, even
            // though the list type allows null.
            val _result: MutableList<LocalBlacklistQREntity?> =
                    ArrayList<LocalBlacklistQREntity?>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item_1: LocalBlacklistQREntity
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpRId: String?
                if (_cursor.isNull(_cursorIndexOfRId)) {
                    _tmpRId = null
                } else {
                    _tmpRId = _cursor.getString(_cursorIndexOfRId)
                }
                val _tmpProgramId: String?
                if (_cursor.isNull(_cursorIndexOfProgramId)) {
                    _tmpProgramId = null
                } else {
                    _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId)
                }
                val _tmpQrConsumerDeviceNumber: String?
                if (_cursor.isNull(_cursorIndexOfQrConsumerDeviceNumber)) {
                    _tmpQrConsumerDeviceNumber = null
                } else {
                    _tmpQrConsumerDeviceNumber = _cursor.getString(_cursorIndexOfQrConsumerDeviceNumber)
                }
                val _tmpReliantAppGuid: String?
                if (_cursor.isNull(_cursorIndexOfReliantAppGuid)) {
                    _tmpReliantAppGuid = null
                } else {
                    _tmpReliantAppGuid = _cursor.getString(_cursorIndexOfReliantAppGuid)
                }
                _item_1 = LocalBlacklistQREntity(_tmpId,_tmpRId!!,_tmpProgramId!!,_tmpQrConsumerDeviceNumber!!,_tmpReliantAppGuid!!)
                _result.add(_item_1)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * No type converters are needed here; every column binds as a Long or String.
     */
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Implements PasscodeRetryDao over passcode_retry_info. Each row holds a consumer device number, a
 * retry count and a timestamp, all stored as integers except the device number.
 */
class PasscodeRetryDaoImpl(
    private val database: RoomDatabase
) : PasscodeRetryDao {

    private val __insertionAdapterOfPasscodeRetryEntity: EntityInsertionAdapter<PassCodeRetryDataEntity>
    private val __deletionAdapterOfPasscodeRetryEntity: EntityDeletionOrUpdateAdapter<PassCodeRetryDataEntity>
    private val __updateAdapterOfPasscodeRetryEntity: EntityDeletionOrUpdateAdapter<PassCodeRetryDataEntity>
    init {
        // retryCount is an Int widened to Long for binding and read back with getInt. nullif maps
        // id 0 to NULL, so new records get their key from SQLite.
        this.__insertionAdapterOfPasscodeRetryEntity = object : EntityInsertionAdapter<PassCodeRetryDataEntity>(database) {
            override fun createQuery(): String = "INSERT OR ABORT INTO `passcode_retry_info` (`id`,`consumer_device_number`,`passcode_retry_count`,`passcode_retry_timestamp`) VALUES (nullif(?, 0),?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: PassCodeRetryDataEntity) {
                statement.bindLong(1, entity.id)
                if (entity.consumerDeviceNumber == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.consumerDeviceNumber)
                }
                statement.bindLong(3, entity.retryCount.toLong())
                statement.bindLong(4, entity.timeStamp)
            }
        }
        this.__deletionAdapterOfPasscodeRetryEntity = object : EntityDeletionOrUpdateAdapter<PassCodeRetryDataEntity>(database) {
            override fun createQuery(): String = "DELETE FROM `passcode_retry_info` WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: PassCodeRetryDataEntity) {
                statement.bindLong(1, entity.id)
            }
        }
        // Rewrites all four columns of the row with the entity's id. Parameter 5 repeats the id
        // for WHERE, so the key stays the same. updateRetry returns 0 when the id is unknown.
        this.__updateAdapterOfPasscodeRetryEntity = object : EntityDeletionOrUpdateAdapter<PassCodeRetryDataEntity>(database) {
            override fun createQuery(): String = "UPDATE OR ABORT `passcode_retry_info` SET `id` = ?,`consumer_device_number` = ?,`passcode_retry_count` = ?,`passcode_retry_timestamp` = ? WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: PassCodeRetryDataEntity) {
                statement.bindLong(1, entity.id)
                if (entity.consumerDeviceNumber == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.consumerDeviceNumber)
                }
                statement.bindLong(3, entity.retryCount.toLong())
                statement.bindLong(4, entity.timeStamp)
                statement.bindLong(5, entity.id)
            }
        }
    }

    /**
     * Returns the row id from insertRetry; a constraint conflict throws and nothing is stored.
     */
    override fun insertEntity(item: PassCodeRetryDataEntity): Long {
        return this.insertRetry(item)
    }

    override fun updateEntity(item: PassCodeRetryDataEntity): Int {
        return this.updateRetry(item)
    }

    /**
     * Primary-key lookup through getRetry; returns null when no row has the id.
     */
    override fun getEntity(retryId: Long): PassCodeRetryDataEntity? {
        return this.getRetry(retryId)
    }

    /**
     * Deletes by id inside its own transaction, which is rolled back if the adapter throws.
     */
    override fun deleteEntity(item: PassCodeRetryDataEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            __deletionAdapterOfPasscodeRetryEntity.handle(item)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    private fun insertRetry(retry: PassCodeRetryDataEntity): Long {
        database.assertNotSuspendingTransaction()
        var _result: Long
        database.beginTransaction()
        try {
            _result = __insertionAdapterOfPasscodeRetryEntity.insertAndReturnId(retry)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return _result
    }

    private fun updateRetry(retry: PassCodeRetryDataEntity): Int {
        database.assertNotSuspendingTransaction()
        var _total: Int = 0
        database.beginTransaction()
        try {
            _total +=__updateAdapterOfPasscodeRetryEntity.handle(retry)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return _total
    }

    /**
     * Primary-key read. consumer_device_number passes through !!, so a stored NULL there throws
     * NullPointerException; count and timestamp are read without a null check.
     */
    private fun getRetry(id: Long): PassCodeRetryDataEntity? {
        val _sql: String = "SELECT * FROM passcode_retry_info WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfConsumerDeviceNumber: Int =
                    getColumnIndexOrThrow(_cursor, "consumer_device_number")
            val _cursorIndexOfPasscodeRetryCount: Int =
                    getColumnIndexOrThrow(_cursor, "passcode_retry_count")
            val _cursorIndexOfPasscodeRetryTimestamp: Int =
                    getColumnIndexOrThrow(_cursor, "passcode_retry_timestamp")
            val _result: PassCodeRetryDataEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpConsumerDeviceNumber: String?
                if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
                    _tmpConsumerDeviceNumber = null
                } else {
                    _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
                }
                val _tmpPasscodeRetryCount: Int
                _tmpPasscodeRetryCount = _cursor.getInt(_cursorIndexOfPasscodeRetryCount)
                val _tmpPasscodeRetryTimestamp: Long
                _tmpPasscodeRetryTimestamp =
                        _cursor.getLong(_cursorIndexOfPasscodeRetryTimestamp)
                _result = PassCodeRetryDataEntity(_tmpId,_tmpConsumerDeviceNumber!!,_tmpPasscodeRetryCount,_tmpPasscodeRetryTimestamp)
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
     * Matches consumer_device_number against the argument named phoneNumber. A null argument never
     * matches and yields null. When several rows share the number, only the first one from the
     * cursor is returned.
     */
    override fun findRetryByConsumer(phoneNumber: String?): PassCodeRetryDataEntity? {
        val _sql: String =
                "SELECT * FROM passcode_retry_info WHERE consumer_device_number = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (phoneNumber == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, phoneNumber)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfConsumerDeviceNumber: Int =
                    getColumnIndexOrThrow(_cursor, "consumer_device_number")
            val _cursorIndexOfPasscodeRetryCount: Int =
                    getColumnIndexOrThrow(_cursor, "passcode_retry_count")
            val _cursorIndexOfPasscodeRetryTimestamp: Int =
                    getColumnIndexOrThrow(_cursor, "passcode_retry_timestamp")
            val _result: PassCodeRetryDataEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpConsumerDeviceNumber: String?
                if (_cursor.isNull(_cursorIndexOfConsumerDeviceNumber)) {
                    _tmpConsumerDeviceNumber = null
                } else {
                    _tmpConsumerDeviceNumber = _cursor.getString(_cursorIndexOfConsumerDeviceNumber)
                }
                val _tmpPasscodeRetryCount: Int
                _tmpPasscodeRetryCount = _cursor.getInt(_cursorIndexOfPasscodeRetryCount)
                val _tmpPasscodeRetryTimestamp: Long
                _tmpPasscodeRetryTimestamp =
                        _cursor.getLong(_cursorIndexOfPasscodeRetryTimestamp)
                _result = PassCodeRetryDataEntity(_tmpId,_tmpConsumerDeviceNumber!!,_tmpPasscodeRetryCount,_tmpPasscodeRetryTimestamp)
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
     * Lists no type converters, since every column binds as a Long or String.
     */
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
