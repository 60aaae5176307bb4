/*
 * Stores and reads blacklist_card_info rows through Room. The three write adapters share one
 * column binding (bindRow), and each write runs in inTransaction, which commits only when the
 * adapter returns. All reads go through the private query helper, which binds arguments by type,
 * maps cursor rows to LocalBlacklistCardEntity by column name and always frees the cursor and
 * statement. getByIds then puts its rows back into the order of the ids asked for.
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

/**
 * Room DAO over blacklist_card_info (cards blacklisted on this device), written the way the
 * database's other DAO classes are: one transaction per write, rows read by column name.
 */
class LocalBlacklistCardDao_Impl(private val database: RoomDatabase) : LocalBlacklistCardDao {
    private val insertionAdapter =
        object : EntityInsertionAdapter<LocalBlacklistCardEntity>(database) {
            // An id of 0 reaches the table as NULL through nullif, leaving the id to the database;
            // insertEntity returns the new row id.
            override fun createQuery(): String =
                "INSERT OR ABORT INTO `blacklist_card_info` (`id`,`rId`,`program_id`,`card_consumer_device_id`,`card_consumer_device_number`,`reliant_app_guid`) VALUES (nullif(?, 0),?,?,?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: LocalBlacklistCardEntity) = bindRow(statement, entity)
        }

    private val deletionAdapter =
        object : EntityDeletionOrUpdateAdapter<LocalBlacklistCardEntity>(database) {
            override fun createQuery(): String = "DELETE FROM `blacklist_card_info` WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: LocalBlacklistCardEntity) {
                // Only the id is bound, so the row to delete is found by its primary key alone.
                statement.bindLong(1, entity.id.toLong())
            }
        }

    private val updateAdapter =
        object : EntityDeletionOrUpdateAdapter<LocalBlacklistCardEntity>(database) {
            override fun createQuery(): String =
                "UPDATE OR ABORT `blacklist_card_info` SET `id` = ?,`rId` = ?,`program_id` = ?,`card_consumer_device_id` = ?,`card_consumer_device_number` = ?,`reliant_app_guid` = ? WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: LocalBlacklistCardEntity) {
                bindRow(statement, entity)
                // Parameters 1 to 6 are the SET values from bindRow; the seventh, the WHERE id, is
                // the entity's own id again, so the id column keeps its value.
                statement.bindLong(7, entity.id.toLong())
            }
        }

    private fun bindRow(statement: SupportSQLiteStatement, entity: LocalBlacklistCardEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.rId)
        statement.bindString(3, entity.programId)
        val consumerDeviceId = entity.consumerDeviceId
        // The consumer device id may be null, and is then bound as NULL.
        if (consumerDeviceId == null) statement.bindNull(4) else statement.bindString(4, consumerDeviceId)
        statement.bindString(5, entity.consumerDeviceNumber)
        statement.bindString(6, entity.reliantAppGuid)
    }

    private fun <R> inTransaction(block: () -> R): R {
        // Room rejects this blocking transaction inside a suspending one; setTransactionSuccessful
        // is reached only if block returns, so a throwing block is rolled back by endTransaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val result = block()
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    override fun insertEntity(entity: LocalBlacklistCardEntity): Long = inTransaction { insertionAdapter.insertAndReturnId(entity) }

    override fun updateEntity(entity: LocalBlacklistCardEntity): Int = inTransaction { updateAdapter.handle(entity) }

    override fun deleteEntity(entity: LocalBlacklistCardEntity) {
        inTransaction { deletionAdapter.handle(entity) }
    }

    override fun getEntity(id: Long): LocalBlacklistCardEntity? =
        query("SELECT * FROM blacklist_card_info WHERE id = ?", listOf(id)).firstOrNull()

    /**
     * A null number is bound as NULL, and SQL's = never matches NULL, so it finds no row; of
     * several matches the first one read is kept.
     */
    override fun find(cardConsumerDeviceNumber: String?): LocalBlacklistCardEntity? =
        query("SELECT * FROM blacklist_card_info WHERE card_consumer_device_number = ?", listOf(cardConsumerDeviceNumber)).firstOrNull()

    /** The rows with these ids, in the order of [ids]; an id with no row gives null. */
    override fun getByIds(ids: List<Long?>): List<LocalBlacklistCardEntity?> {
        // An empty list returns at once, since IN () with no placeholders is not valid SQL.
        if (ids.isEmpty()) return emptyList()
        val sql = StringBuilder("SELECT * FROM blacklist_card_info WHERE id IN (")
        appendPlaceholders(sql, ids.size)
        sql.append(")")
        // Rows keyed by id let the result follow the ids: for [5, null, 3] with rows 3 and 5
        // stored, it is [row 5, null, row 3].
        val rows = query(sql.toString(), ids).associateBy { it.id.toLong() }
        return ids.map { id -> id?.let { rows[it] } }
    }

    private fun query(sql: String, args: List<Any?>): List<LocalBlacklistCardEntity> {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        // SQLite parameters are 1-based; a Long binds as an integer, null as NULL, anything else
        // as its string form.
        args.forEachIndexed { index, arg ->
            when (arg) {
                null -> statement.bindNull(index + 1)
                is Long -> statement.bindLong(index + 1, arg)
                else -> statement.bindString(index + 1, arg.toString())
            }
        }
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement, false, null)
        try {
            // Columns are found by name, so a missing column throws instead of being read from the
            // wrong place.
            val id = getColumnIndexOrThrow(cursor, "id")
            val rId = getColumnIndexOrThrow(cursor, "rId")
            val programId = getColumnIndexOrThrow(cursor, "program_id")
            val consumerDeviceId = getColumnIndexOrThrow(cursor, "card_consumer_device_id")
            val consumerDeviceNumber = getColumnIndexOrThrow(cursor, "card_consumer_device_number")
            val reliantAppGuid = getColumnIndexOrThrow(cursor, "reliant_app_guid")
            val result = ArrayList<LocalBlacklistCardEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    LocalBlacklistCardEntity(
                        cursor.getInt(id),
                        cursor.getString(rId),
                        cursor.getString(programId),
                        if (cursor.isNull(consumerDeviceId)) null else cursor.getString(consumerDeviceId),
                        cursor.getString(consumerDeviceNumber),
                        cursor.getString(reliantAppGuid),
                    ),
                )
            }
            return result
        } finally {
            // The cursor is closed and the statement released even when mapping a row throws.
            cursor.close()
            statement.release()
        }
    }

    companion object {
        /**
         * This DAO uses no type converters.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
