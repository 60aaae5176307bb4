/*
 * Room DAO for the report_packet table, whose rows map to ReportPacketEntity through packet_id,
 * sync_status and failed_attempts. Writes go through Room adapters or a shared compiled statement.
 * Each write is wrapped in its own transaction, which commits only if setTransactionSuccessful is
 * reached before endTransaction. Reads acquire a pooled RoomSQLiteQuery, run it through query(),
 * map the cursor, and close the cursor and release the query in a finally block. Every DAO method
 * first calls assertNotSuspendingTransaction, so none may run inside a coroutine-based
 * transaction. The file also carries the 1 to 2 and 2 to 3 schema migrations for the wider
 * database.
 */
package o

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.migration.Migration
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.sylatix.compass.data.datasource.local.dao.ReportPacketDao
import com.sylatix.compass.data.datasource.local.entity.ReportPacketEntity
import com.sylatix.compass.data.model.SyncObjectType
import com.sylatix.compass.data.model.service.request.PacketStatus
import java.util.ArrayList
import java.util.Collections

/**
 * Every adapter, statement and query below is built on or run against this one database instance.
 */
class ReportPacketDaoImpl(private val database: RoomDatabase) : ReportPacketDao {
    /**
     * Binds the three columns to placeholders 1 to 3 in the order the INSERT lists them. With OR
     * ABORT, a constraint violation makes the statement fail with an exception instead of
     * replacing the existing row.
     */
    private val insertionAdapter: EntityInsertionAdapter<ReportPacketEntity> =
        object : EntityInsertionAdapter<ReportPacketEntity>(database) {
            override fun bind(statement: SupportSQLiteStatement, entity: ReportPacketEntity) {
                val packetId = entity.packetId
                // A null packetId is bound as SQL NULL; whether the row is then accepted depends
                // on the table's constraints.
                if (packetId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, packetId)
                }
                val syncStatus = entity.syncStatus
                if (syncStatus == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, syncStatus)
                }
                // SQLite binding only takes long values, so the Int count is widened.
                statement.bindLong(3, entity.failedAttempts.toLong())
            }

            override fun createQuery(): String =
                "INSERT OR ABORT INTO `report_packet` (`packet_id`,`sync_status`,`failed_attempts`) VALUES (?,?,?)"
        }

    /**
     * Binds only the key. If packetId is null, the SQL becomes packet_id = NULL, which is never
     * true, so no row is deleted.
     */
    private val deletionAdapter: EntityDeletionOrUpdateAdapter<ReportPacketEntity> =
        object : EntityDeletionOrUpdateAdapter<ReportPacketEntity>(database) {
            override fun bind(statement: SupportSQLiteStatement, entity: ReportPacketEntity) {
                val packetId = entity.packetId
                if (packetId == null) {
                    statement.bindNull(1)
                    return
                }
                statement.bindString(1, packetId)
            }

            override fun createQuery(): String = "DELETE FROM `report_packet` WHERE `packet_id` = ?"
        }

    /**
     * Binds the three SET values, then packetId again as the WHERE key. Both come from the same
     * field, so this adapter can only rewrite the status and attempt count of the row that already
     * has that packet_id; it cannot change the key itself.
     */
    private val updateAdapter: EntityDeletionOrUpdateAdapter<ReportPacketEntity> =
        object : EntityDeletionOrUpdateAdapter<ReportPacketEntity>(database) {
            override fun bind(statement: SupportSQLiteStatement, entity: ReportPacketEntity) {
                val packetId = entity.packetId
                if (packetId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, packetId)
                }
                val syncStatus = entity.syncStatus
                if (syncStatus == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, syncStatus)
                }
                statement.bindLong(3, entity.failedAttempts.toLong())
                // WHERE clause key
                val wherePacketId = entity.packetId
                // With a null key, WHERE packet_id = NULL matches nothing, so handle reports 0
                // updated rows.
                if (wherePacketId == null) {
                    statement.bindNull(4)
                    return
                }
                statement.bindString(4, wherePacketId)
            }

            override fun createQuery(): String =
                "UPDATE OR ABORT `report_packet` SET `packet_id` = ?,`sync_status` = ?,`failed_attempts` = ? WHERE `packet_id` = ?"
        }

    /**
     * Compiled once and reused; every use must call acquire and later release, which
     * updatePacketStatus does.
     */
    private val updateStatusStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE report_packet SET sync_status = ? WHERE sync_status =?"
    }

    /**
     * If the delete throws, setTransactionSuccessful is skipped, so endTransaction rolls back and
     * the exception reaches the caller.
     */
    override fun deleteEntity(entity: ReportPacketEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            deletionAdapter.handle(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the SQLite rowid of the new row as reported by insertAndReturnId.
     */
    override fun insertEntity(entity: ReportPacketEntity): Long = insertPacket(entity)

    /**
     * Returns the number of rows changed, for example 0 when no row has the entity's packet_id.
     */
    override fun updateEntity(entity: ReportPacketEntity): Int = updatePacket(entity)

    private fun insertPacket(entity: ReportPacketEntity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        // Assigned inside try. If the insert throws, the finally ends the transaction and the
        // exception propagates, so the return line is only reached after a committed insert.
        val insertedId: Long
        try {
            insertedId = insertionAdapter.insertAndReturnId(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return insertedId
    }

    private fun updatePacket(entity: ReportPacketEntity): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        val updatedRows: Int
        try {
            updatedRows = updateAdapter.handle(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return updatedRows
    }

    /**
     * Moves every row from one status to another in a single statement. For example, fromStatus
     * "A" and toStatus "B" rewrites all "A" rows to "B" and reports no count.
     */
    override fun updatePacketStatus(fromStatus: String?, toStatus: String?) {
        database.assertNotSuspendingTransaction()
        val statement = updateStatusStatement.acquire()
        // the new status fills the SET placeholder, the old one the WHERE placeholder
        if (toStatus == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, toStatus)
        }
        // A null fromStatus makes the WHERE clause sync_status = NULL, which matches no rows.
        if (fromStatus == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, fromStatus)
        }
        // Values are bound before the transaction opens. The finally both ends the transaction and
        // returns the statement for reuse, even when the update throws.
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            updateStatusStatement.release(statement)
        }
    }

    /**
     * Binds the number as an integer against packet_id and returns the first matching row, or null
     * when there is none.
     */
    override fun getEntity(packetId: Long): ReportPacketEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM report_packet WHERE packet_id=?", 1)
        query.bindLong(1, packetId)
        database.assertNotSuspendingTransaction()
        var entity: ReportPacketEntity? = null
        val cursor = query(database, query, false, null)
        try {
            val packetIdIndex = getColumnIndexOrThrow(cursor, "packet_id")
            val syncStatusIndex = getColumnIndexOrThrow(cursor, "sync_status")
            val failedAttemptsIndex = getColumnIndexOrThrow(cursor, "failed_attempts")
            // Only the first row is mapped; any further matches are ignored.
            if (cursor.moveToFirst()) {
                val id = if (cursor.isNull(packetIdIndex)) null else cursor.getString(packetIdIndex)
                val syncStatus = if (cursor.isNull(syncStatusIndex)) null else cursor.getString(syncStatusIndex)
                val failedAttempts = cursor.getInt(failedAttemptsIndex)
                // A NULL in packet_id or sync_status makes the !! throw a NullPointerException;
                // the finally still closes the cursor and releases the query.
                entity = ReportPacketEntity(id!!, syncStatus!!, failedAttempts)
            }
        } finally {
            cursor.close()
            query.release()
        }
        return entity
    }

    /**
     * Same mapping as the Long overload, but the id is bound as text.
     */
    override fun getEntity(packetId: String): ReportPacketEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM report_packet WHERE packet_id = ?", 1)
        if (packetId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, packetId)
        }
        database.assertNotSuspendingTransaction()
        var entity: ReportPacketEntity? = null
        val cursor = query(database, query, false, null)
        try {
            val packetIdIndex = getColumnIndexOrThrow(cursor, "packet_id")
            val syncStatusIndex = getColumnIndexOrThrow(cursor, "sync_status")
            val failedAttemptsIndex = getColumnIndexOrThrow(cursor, "failed_attempts")
            if (cursor.moveToFirst()) {
                val id = if (cursor.isNull(packetIdIndex)) null else cursor.getString(packetIdIndex)
                val syncStatus = if (cursor.isNull(syncStatusIndex)) null else cursor.getString(syncStatusIndex)
                val failedAttempts = cursor.getInt(failedAttemptsIndex)
                entity = ReportPacketEntity(id!!, syncStatus!!, failedAttempts)
            }
        } finally {
            cursor.close()
            query.release()
        }
        return entity
    }

    /**
     * Converts the status through Converters.fromPacketStatus. Returns the packet_id of one row
     * with that status, or null when none matches or its packet_id is NULL. Without ORDER BY,
     * which row comes first is not defined.
     */
    override fun getEntityPacketId(status: PacketStatus): String? {
        val query = RoomSQLiteQuery.acquire("SELECT packet_id FROM report_packet WHERE sync_status = ?", 1)
        val statusValue = Converters.fromPacketStatus(status)
        if (statusValue == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, statusValue)
        }
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false, null)
        try {
            // Index 0 is safe because the query selects only packet_id.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Builds an IN list with one placeholder per status. For example, [A, B] yields "in (?,?)"
     * with the converted values bound at indices 1 and 2, in list order.
     */
    override fun retrieveAllPackets(status: List<PacketStatus>): List<ReportPacketEntity>? {
        val builder = StringBuilder()
        builder.append("SELECT * FROM report_packet WHERE sync_status in (")
        val size = status.size
        appendPlaceholders(builder, size)
        val query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size)
        var index = 1
        for (item in status) {
            val statusValue = Converters.fromPacketStatus(item)
            if (statusValue == null) {
                query.bindNull(index)
            } else {
                query.bindString(index, statusValue)
            }
            index++
        }
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false, null)
        try {
            val packetIdIndex = getColumnIndexOrThrow(cursor, "packet_id")
            val syncStatusIndex = getColumnIndexOrThrow(cursor, "sync_status")
            val failedAttemptsIndex = getColumnIndexOrThrow(cursor, "failed_attempts")
            // Capacity is preset to the row count. A query with no matches returns an empty list,
            // not null.
            val packets = ArrayList<ReportPacketEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val id = if (cursor.isNull(packetIdIndex)) null else cursor.getString(packetIdIndex)
                val syncStatus = if (cursor.isNull(syncStatusIndex)) null else cursor.getString(syncStatusIndex)
                val failedAttempts = cursor.getInt(failedAttemptsIndex)
                packets.add(ReportPacketEntity(id!!, syncStatus!!, failedAttempts))
            }
            return packets
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Compiles a fresh statement on each call, because the placeholder count depends on the list
     * size. Values are bound the same way as in retrieveAllPackets, and the delete runs in its own
     * transaction.
     */
    override fun deleteReportByStatus(status: List<PacketStatus>) {
        database.assertNotSuspendingTransaction()
        val builder = StringBuilder()
        builder.append("DELETE FROM report_packet WHERE sync_status in (")
        appendPlaceholders(builder, status.size)
        val sql = builder.append(")").toString()
        val statement = database.compileStatement(sql)
        var index = 1
        for (item in status) {
            val statusValue = Converters.fromPacketStatus(item)
            if (statusValue == null) {
                statement.bindNull(index)
            } else {
                statement.bindString(index, statusValue)
            }
            index++
        }
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Migration from 2 to 3. listener is invoked partway through, after the index tables are
     * rebuilt, and contentCryptoService encrypts the default value of a new column.
     */
    class Migration2To3(
        private val listener: () -> Unit,
        private val contentCryptoService: ContentCryptoService
    ) : Migration(2, 3){
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE device_configuration ADD COLUMN device_instance_id TEXT")
            // The encrypted form of "false" is computed once and embedded as the column default,
            // so every existing row receives that ciphertext in is_cp_user_profile.
            database.execSQL(
                "ALTER TABLE program_configuration ADD COLUMN is_cp_user_profile TEXT NOT NULL DEFAULT '${
                    contentCryptoService.encrypt(
                        false.toString())}' "
            )
            database.execSQL("ALTER TABLE program_configuration ADD COLUMN active_group_ids TEXT")
            database.execSQL("CREATE TABLE IF NOT EXISTS compass_qr_info ('id' INTEGER NOT NULL, 'consumer_device_number' TEXT NOT NULL, 'status' TEXT NOT NULL, 'account_identifier' TEXT NOT NULL, PRIMARY KEY('id'), FOREIGN KEY ('account_identifier') REFERENCES 'cp_account' ('account_identifier') ON DELETE CASCADE)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_compass_qr_info_consumer_device_number` ON `compass_qr_info` (`consumer_device_number`)")
            database.execSQL("CREATE TABLE IF NOT EXISTS remote_cp_consumer_device_info ('id' INTEGER NOT NULL, 'consumer_device_number' TEXT NOT NULL, 'status' TEXT NOT NULL, 'account_identifier' TEXT NOT NULL, PRIMARY KEY('id'), FOREIGN KEY ('account_identifier') REFERENCES 'remote_cp_account' ('account_identifier') ON DELETE CASCADE)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_cp_consumer_device_info_consumer_device_number` ON `remote_cp_consumer_device_info` (`consumer_device_number`)")
            database.execSQL("CREATE TABLE IF NOT EXISTS inclusive_id_metric_batch ('upload_id' TEXT NOT NULL, 'uuid' TEXT NOT NULL, 'state' TEXT NOT NULL, 'uploaded_at' TEXT NOT NULL, 'synced_at' TEXT, PRIMARY KEY('upload_id'))")
            database.execSQL("CREATE UNIQUE INDEX index_inclusive_id_metric_batch_uuid ON inclusive_id_metric_batch(uuid)")
            // Both index tables are dropped and recreated empty, so their rows are discarded
            // rather than copied. Without IF EXISTS, this step requires both tables to exist.
            database.execSQL("DROP TABLE downloaded_index_files")
            database.execSQL("DROP TABLE id_mapping")
            database.execSQL("CREATE TABLE IF NOT EXISTS downloaded_index_files('id' INTEGER NOT NULL,'part_number' INTEGER NOT NULL, 'modality' TEXT NOT NULL,'vendor' TEXT NOT NULL, 'filePath' TEXT NOT NULL,'group_id' TEXT NOT NULL, PRIMARY KEY('id'))")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_downloaded_index_files_modality_part_number_vendor_group_id ON downloaded_index_files(modality,part_number,vendor,group_id)")
            database.execSQL("CREATE TABLE IF NOT EXISTS id_mapping('id' INTEGER NOT NULL ,'remote_id' INTEGER NOT NULL,'part_number' INTEGER NOT NULL, 'modality' TEXT NOT NULL,'vendor' TEXT NOT NULL, 'guid' TEXT NOT NULL,'group_id' TEXT NOT NULL, PRIMARY KEY('id'))")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_id_mapping_remote_id_part_number_modality_vendor_group_id ON id_mapping(remote_id,part_number,modality,vendor,group_id)")
            // notify that the index tables were recreated
            listener()
            // SQLite only allows a NOT NULL column to be added when it has a default, so existing
            // packet rows get '[]'.
            database.execSQL("ALTER TABLE packet ADD COLUMN local_blacklisted_qrs_list TEXT NOT NULL DEFAULT '[]' ")
            database.execSQL("CREATE TABLE IF NOT EXISTS blacklist_qr_info ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'rId' TEXT NOT NULL, 'program_id' TEXT NOT NULL, 'qr_consumer_device_number' TEXT NOT NULL, 'reliant_app_guid' TEXT NOT NULL)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_blacklist_qr_info_qr_consumer_device_number` ON `blacklist_qr_info` (`qr_consumer_device_number`)")
            database.execSQL("CREATE TABLE IF NOT EXISTS remote_blacklist_qr_info ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'qr_consumer_device_number' TEXT NOT NULL)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_blacklist_qr_info_qr_consumer_device_number` ON `remote_blacklist_qr_info` (`qr_consumer_device_number`)")
            database.execSQL("CREATE TABLE IF NOT EXISTS passcode_retry_info ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'consumer_device_number' TEXT NOT NULL, 'passcode_retry_count' INTEGER NOT NULL, 'passcode_retry_timestamp' INTEGER NOT NULL)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_passcode_retry_info_consumer_device_number` ON `passcode_retry_info` (`consumer_device_number`)")
            // Rewrites stored sync_object type values to the string form of
            // SyncObjectType.BLACKLISTED_FORM_FACTORS. trimMargin strips the indentation and the
            // leading '|' from each line. SQLite reads these double-quoted values as string
            // literals when they name no column.
            database.execSQL(
                """
                            |UPDATE sync_object 
                            |SET type = "${SyncObjectType.BLACKLISTED_FORM_FACTORS}" 
                            |WHERE type = "BLACKLISTED_CARDS"
                            |""".trimMargin()
            )
        }
    }

    /**
     * Holds the 1 to 2 migration and the static type listing.
     */
    companion object {
        internal class Migration1To2 : Migration(1, 2){
            /**
             * Added columns are nullable, so existing rows need no defaults. report_audit_logs
             * rows are deleted along with their report_packet row when SQLite foreign-key
             * enforcement is on.
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // adding schema_active_version column
                database.execSQL("ALTER TABLE program ADD COLUMN schema_active_version TEXT")
                // adding shared_space_config column
                database.execSQL("ALTER TABLE program_configuration ADD COLUMN shared_space_config TEXT")
                // adding shared_space_access column
                database.execSQL("ALTER TABLE ra_config ADD COLUMN shared_space_access TEXT")
                // adding 'data_schema' table
                database.execSQL("CREATE TABLE IF NOT EXISTS data_schema ('id' INTEGER, 'schema_version' TEXT NOT NULL, " +
                    "'schema_name' TEXT NOT NULL, 'schema_json' TEXT NOT NULL, 'program_id' TEXT NOT NULL, 'schema_note' TEXT, 'md5_check_sum' TEXT NOT NULL, PRIMARY KEY('id'))")
                // adding 'report_audit_logs' table
                database.execSQL("CREATE TABLE IF NOT EXISTS report_audit_logs ('id' INTEGER NOT NULL, 'packet_id' TEXT NOT NULL, " +
                    "'audit_log_json_str' TEXT NOT NULL, PRIMARY KEY('id'), " +
                    "FOREIGN KEY ('packet_id') REFERENCES 'report_packet' ('packet_id') ON DELETE CASCADE ON UPDATE NO ACTION)")
                // A non-unique index, so one packet can have many audit logs while lookups by
                // packet_id stay indexed.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_report_audit_logs_packet_id` ON `report_audit_logs` (`packet_id`)")
            }
        }

        @JvmStatic
        fun getDeclaredTypes(): List<Class<*>> = Collections.emptyList()
    }
}
