/*
 * Reads and writes the QR consumer-device rows through Room with blocking calls. Every write runs
 * inside inTransaction, and every read goes through queryRow, which maps only the first cursor
 * row. Insert and update bind their columns through the same bindRow, so its parameter order must
 * match both statements' column lists. Status is stored as text, converted by Converters on the
 * way in and on the way out.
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

/**
 * Room DAO over remote_cp_consumer_device_info (the QR consumer devices of accounts known from
 * the server), written the way the database's other DAO classes are.
 */
class RemoteCpConsumerDeviceInfoDao_Impl(private val database: RoomDatabase) : RemoteCpConsumerDeviceInfoDao {
    /**
     * INSERT OR REPLACE replaces a conflicting row instead of failing. nullif(?, 0) binds an id of
     * 0 as NULL, so an unsaved entity carries no explicit id, and insertEntity returns the row id
     * SQLite assigns.
     */
    private val insertionAdapter =
        object : EntityInsertionAdapter<RemoteCpConsumerDeviceInfoEntity>(database) {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `remote_cp_consumer_device_info` (`id`,`consumer_device_number`,`status`,`account_identifier`) VALUES (nullif(?, 0),?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: RemoteCpConsumerDeviceInfoEntity) = bindRow(statement, entity)
        }

    private val deletionAdapter =
        object : EntityDeletionOrUpdateAdapter<RemoteCpConsumerDeviceInfoEntity>(database) {
            // Deletion matches on id alone; the entity's other fields are ignored.
            override fun createQuery(): String = "DELETE FROM `remote_cp_consumer_device_info` WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: RemoteCpConsumerDeviceInfoEntity) {
                statement.bindLong(1, entity.id)
            }
        }

    private val updateAdapter =
        object : EntityDeletionOrUpdateAdapter<RemoteCpConsumerDeviceInfoEntity>(database) {
            // UPDATE OR ABORT fails the statement on a constraint conflict. The exception then
            // skips setTransactionSuccessful, so inTransaction rolls back. An id with no row
            // updates nothing, and handle returns 0.
            override fun createQuery(): String =
                "UPDATE OR ABORT `remote_cp_consumer_device_info` SET `id` = ?,`consumer_device_number` = ?,`status` = ?,`account_identifier` = ? WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: RemoteCpConsumerDeviceInfoEntity) {
                bindRow(statement, entity)
                // Parameters 1 to 4 are the SET values from bindRow, and 5 is the WHERE id, so the
                // row's id is rewritten to itself.
                statement.bindLong(5, entity.id)
            }
        }

    private val deleteByAccountStatement =
        object : SharedSQLiteStatement(database) {
            override fun createQuery(): String = "DELETE FROM remote_cp_consumer_device_info WHERE account_identifier = ?"
        }

    private fun bindRow(statement: SupportSQLiteStatement, entity: RemoteCpConsumerDeviceInfoEntity) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.consumerDeviceNumber)
        val status = Converters.cpQrStatusToString(entity.status)
        // A status that the converter turns into null is stored as NULL. queryRow asserts that the
        // converted status is non-null, so reads expect a stored status that converts back.
        if (status == null) statement.bindNull(3) else statement.bindString(3, status)
        statement.bindString(4, entity.accountIdentifier)
    }

    /**
     * Commits only when block returns normally. An exception skips setTransactionSuccessful,
     * endTransaction in finally rolls the work back, and the exception reaches the caller.
     */
    private fun <R> inTransaction(block: () -> R): R {
        // These blocking calls may not run inside a suspending Room transaction; Room's check
        // throws there.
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

    override fun insertEntity(entity: RemoteCpConsumerDeviceInfoEntity): Long = inTransaction { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<RemoteCpConsumerDeviceInfoEntity>) {
        // The whole list runs in one transaction, so a failure on any entity rolls back all of
        // them.
        inTransaction { insertionAdapter.insert(entities) }
    }

    override fun updateEntity(entity: RemoteCpConsumerDeviceInfoEntity): Int = inTransaction { updateAdapter.handle(entity) }

    override fun deleteEntity(entity: RemoteCpConsumerDeviceInfoEntity) {
        inTransaction { deletionAdapter.handle(entity) }
    }

    override fun deleteByAccountId(accountIdentifier: String) {
        database.assertNotSuspendingTransaction()
        // The shared statement is acquired and bound before the transaction and released in
        // finally, so it returns to Room for reuse even when the delete throws.
        val statement = deleteByAccountStatement.acquire()
        statement.bindString(1, accountIdentifier)
        try {
            inTransaction { statement.executeUpdateDelete() }
        } finally {
            deleteByAccountStatement.release(statement)
        }
    }

    override fun getEntity(id: Long): RemoteCpConsumerDeviceInfoEntity? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM remote_cp_consumer_device_info WHERE id = ?", 1)
        statement.bindLong(1, id)
        return queryRow(statement)
    }

    /**
     * Both values are compared exactly as stored; LIMIT 1 picks one row when several match.
     */
    override fun findQr(accountIdentifier: String, consumerDeviceNumber: String): RemoteCpConsumerDeviceInfoEntity? {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM remote_cp_consumer_device_info WHERE account_identifier = ? AND consumer_device_number = ? LIMIT 1", 2)
        statement.bindString(1, accountIdentifier)
        statement.bindString(2, consumerDeviceNumber)
        return queryRow(statement)
    }

    private fun queryRow(statement: RoomSQLiteQuery): RemoteCpConsumerDeviceInfoEntity? {
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement, false, null)
        try {
            // An empty result gives null.
            if (!cursor.moveToFirst()) return null
            return RemoteCpConsumerDeviceInfoEntity(
                cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
                cursor.getString(getColumnIndexOrThrow(cursor, "consumer_device_number")),
                Converters.stringToCpQrStatus(cursor.getString(getColumnIndexOrThrow(cursor, "status")))!!,
                cursor.getString(getColumnIndexOrThrow(cursor, "account_identifier")),
            )
        } finally {
            // The cursor and the query are released in finally, including when a column lookup or
            // conversion throws.
            cursor.close()
            statement.release()
        }
    }

    companion object {
        /**
         * Empty, because this DAO calls Converters directly and declares no type converters for
         * Room to supply.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
