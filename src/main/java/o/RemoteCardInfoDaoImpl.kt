/*
 * Maps the remote_compass_card_info table to RemoteCpCardEntity objects through Room, giving
 * blocking insert, replace, update, delete and lookup calls. The init block builds one adapter or
 * shared statement per write kind, and each write method wraps its adapter in a transaction that
 * commits only when setTransactionSuccessful runs before endTransaction. Reads bind their
 * arguments into a pooled RoomSQLiteQuery, walk the cursor, and rebuild entities column by column,
 * using Converters for the status column in both directions. Every call first asserts it is not
 * inside a suspending transaction, and every cursor and statement it acquires is closed or
 * released in a finally block.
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
 * All work runs synchronously on the calling thread against db; the adapters below are built once
 * in init and reused by every call.
 */
class RemoteCardInfoDaoImpl(private val db: RoomDatabase): RemoteCpCardDao {
	/**
	 * Used only by insertEntity; a row that breaks a constraint makes the insert fail instead of
	 * replacing anything.
	 */
	private val __insertionAdapterOfRemoteCardInfo: EntityInsertionAdapter<RemoteCpCardEntity>
	/**
	 * Used only by insertAll, so a batch overwrites rows whose key already exists.
	 */
	private val __replaceAdapterOfRemoteCardInfo: EntityInsertionAdapter<RemoteCpCardEntity>
	/**
	 * Deletes by primary key only; the other entity fields are not read.
	 */
	private val __deleteAdapterOfRemoteCardInfo: EntityDeletionOrUpdateAdapter<RemoteCpCardEntity>
	private val __updateAdapterOfRemoteCardInfo: EntityDeletionOrUpdateAdapter<RemoteCpCardEntity>
	/**
	 * Compiled once and handed out through acquire and release in deleteByAccountIdentifier.
	 */
	private val __preparedStmtOfDeleteByAccountIdentifier: SharedSQLiteStatement
	init {
		this.__insertionAdapterOfRemoteCardInfo = object : EntityInsertionAdapter<RemoteCpCardEntity>(db) {
			override fun createQuery(): String {
				// nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 gets a key
				// chosen by SQLite, while any other id is stored as given.
				return "INSERT OR ABORT INTO `remote_compass_card_info` (`id`,`account_identifier`,`consumer_device_id`,`consumer_device_number`,`remote_compass_card_status`) VALUES (nullif(?, 0),?,?,?,?)"
			}

			// Bind positions 1 to 5 follow the column order in the SQL above; each null string
			// field is bound as SQL NULL rather than an empty string.
			override fun bind(statement: SupportSQLiteStatement, entity: RemoteCpCardEntity) {
				statement.bindLong(1, entity.id)
				if (entity.accountIdentifier == null) {
					statement.bindNull(2)
				} else {
					statement.bindString(2, entity.accountIdentifier)
				}
				if (entity.consumerDeviceId == null) {
					statement.bindNull(3)
				} else {
					statement.bindString(3, entity.consumerDeviceId)
				}
				if (entity.consumerDeviceNumber == null) {
					statement.bindNull(4)
				} else {
					statement.bindString(4, entity.consumerDeviceNumber)
				}
				// The status is stored as whatever string Converters.fromCardStatus gives, and a
				// null result is bound as SQL NULL.
				val _tmp: String? = Converters.fromCardStatus(entity.cardStatus)
				if (_tmp == null) {
					statement.bindNull(5)
				} else {
					statement.bindString(5, _tmp)
				}
			}
		}
		this.__replaceAdapterOfRemoteCardInfo = object : EntityInsertionAdapter<RemoteCpCardEntity>(db) {
			override fun createQuery(): String {
				// OR REPLACE removes any existing row that conflicts, such as one with the same
				// id, before inserting the new one.
				return "INSERT OR REPLACE INTO `remote_compass_card_info` (`id`,`account_identifier`,`consumer_device_id`,`consumer_device_number`,`remote_compass_card_status`) VALUES (nullif(?, 0),?,?,?,?)"
			}

			override fun bind(statement: SupportSQLiteStatement, entity: RemoteCpCardEntity) {
				statement.bindLong(1, entity.id)
				if (entity.accountIdentifier == null) {
					statement.bindNull(2)
				} else {
					statement.bindString(2, entity.accountIdentifier)
				}
				if (entity.consumerDeviceId == null) {
					statement.bindNull(3)
				} else {
					statement.bindString(3, entity.consumerDeviceId)
				}
				if (entity.consumerDeviceNumber == null) {
					statement.bindNull(4)
				} else {
					statement.bindString(4, entity.consumerDeviceNumber)
				}
				val _tmp: String? = Converters.fromCardStatus(entity.cardStatus)
				if (_tmp == null) {
					statement.bindNull(5)
				} else {
					statement.bindString(5, _tmp)
				}
			}
		}
		this.__deleteAdapterOfRemoteCardInfo = object : EntityDeletionOrUpdateAdapter<RemoteCpCardEntity>(db) {
			override fun createQuery(): String {
				return "DELETE FROM `remote_compass_card_info` WHERE `id` = ?"
			}

			override fun bind(statement: SupportSQLiteStatement, entity: RemoteCpCardEntity) {
				statement.bindLong(1, entity.id)
			}
		}
		this.__updateAdapterOfRemoteCardInfo = object : EntityDeletionOrUpdateAdapter<RemoteCpCardEntity>(db) {
			override fun createQuery(): String {
				// Every column is overwritten from the entity, and OR ABORT makes a constraint
				// conflict fail the statement.
				return "UPDATE OR ABORT `remote_compass_card_info` SET `id` = ?,`account_identifier` = ?,`consumer_device_id` = ?,`consumer_device_number` = ?,`remote_compass_card_status` = ? WHERE `id` = ?"
			}

			override fun bind(statement: SupportSQLiteStatement, entity: RemoteCpCardEntity) {
				statement.bindLong(1, entity.id)
				if (entity.accountIdentifier == null) {
					statement.bindNull(2)
				} else {
					statement.bindString(2, entity.accountIdentifier)
				}
				if (entity.consumerDeviceId == null) {
					statement.bindNull(3)
				} else {
					statement.bindString(3, entity.consumerDeviceId)
				}
				if (entity.consumerDeviceNumber == null) {
					statement.bindNull(4)
				} else {
					statement.bindString(4, entity.consumerDeviceNumber)
				}
				val _tmp: String? = Converters.fromCardStatus(entity.cardStatus)
				if (_tmp == null) {
					statement.bindNull(5)
				} else {
					statement.bindString(5, _tmp)
				}
				// The sixth placeholder feeds the WHERE clause with the same id bound at position
				// 1, so the key never changes; when no row has that id, zero rows are touched.
				statement.bindLong(6, entity.id)
			}
		}
		this.__preparedStmtOfDeleteByAccountIdentifier = object : SharedSQLiteStatement(db) {
			override fun createQuery(): String {
				val _query: String = "DELETE FROM remote_compass_card_info WHERE account_identifier = ?"
				return _query
			}
		}
	}

	override fun insertEntity(entity: RemoteCpCardEntity): Long {
		// Returns the row id from insertAndReturnId; with an input id of 0 this is the id SQLite
		// assigned.
		return insert(entity)
	}

	override fun insertAll(entities: List<RemoteCpCardEntity>) {
		// Fails when called from inside a suspending transaction, where this blocking call must
		// not run.
		db.assertNotSuspendingTransaction()
		db.beginTransaction()
		try {
			// The whole list goes into one transaction, so one failing row leaves none of the
			// batch written; an empty list commits nothing.
			__replaceAdapterOfRemoteCardInfo.insert(entities)
			db.setTransactionSuccessful()
		} finally {
			db.endTransaction()
		}
	}

	override fun updateEntity(entity: RemoteCpCardEntity): Int {
		// Returns the number of rows changed: 1 when the id exists, 0 when it does not.
		return update(entity)
	}

	override fun getEntity(id: Long): RemoteCpCardEntity? {
		return findById(id)
	}

	/**
	 * Deleting an entity whose id is absent changes nothing and raises no error.
	 */
	override fun deleteEntity(entity: RemoteCpCardEntity) {
		db.assertNotSuspendingTransaction()
		db.beginTransaction()
		try {
			__deleteAdapterOfRemoteCardInfo.handle(entity)
			db.setTransactionSuccessful()
		} finally {
			db.endTransaction()
		}
	}

	private fun insert(item: RemoteCpCardEntity): Long {
		db.assertNotSuspendingTransaction()
		db.beginTransaction()
		try {
			// If the ABORT insert throws, setTransactionSuccessful is skipped and the finally
			// block ends the transaction without committing.
			val _result: Long = __insertionAdapterOfRemoteCardInfo.insertAndReturnId(item)
			db.setTransactionSuccessful()
			return _result
		} finally {
			db.endTransaction()
		}
	}

	private fun update(item: RemoteCpCardEntity): Int {
		db.assertNotSuspendingTransaction()
		db.beginTransaction()
		try {
			// handle returns the count of rows the UPDATE affected, which update passes back
			// through updateEntity.
			val _total: Int = __updateAdapterOfRemoteCardInfo.handle(item)
			db.setTransactionSuccessful()
			return _total
		} finally {
			db.endTransaction()
		}
	}

	override fun deleteByAccountIdentifier(accountIdentifier: String?) {
		db.assertNotSuspendingTransaction()
		// The shared statement is acquired and bound before the transaction opens, and it is
		// returned in the finally block below.
		val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByAccountIdentifier.acquire()
		// With a null argument the WHERE clause compares against NULL, which is never true in SQL,
		// so no rows are deleted.
		if (accountIdentifier == null) {
			_stmt.bindNull(1)
		} else {
			_stmt.bindString(1, accountIdentifier)
		}
		db.beginTransaction()
		try {
			_stmt.executeUpdateDelete()
			db.setTransactionSuccessful()
		} finally {
			db.endTransaction()
			// Release comes after endTransaction, so the compiled statement can be handed out
			// again even when the delete threw.
			__preparedStmtOfDeleteByAccountIdentifier.release(_stmt)
		}
	}

	/**
	 * Backs getEntity and returns null when no row has the given id.
	 */
	private fun findById(id: Long): RemoteCpCardEntity? {
		val _sql: String = "SELECT * FROM remote_compass_card_info WHERE id = ?"
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
		var _argIndex: Int = 1
		_statement.bindLong(_argIndex, id)
		db.assertNotSuspendingTransaction()
		// Runs the query on the calling thread; the cursor stays open until the finally block
		// closes it.
		val _cursor: Cursor = query(db, _statement, false, null)
		try {
			// Each index is looked up by name, so these calls fail if the table lacks any of the
			// five columns.
			val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
			val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
			val _cursorIndexOfConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor, "consumer_device_id")
			val _cursorIndexOfConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor, "consumer_device_number")
			val _cursorIndexOfCardStatus: Int = getColumnIndexOrThrow(_cursor, "remote_compass_card_status")
			val _result: RemoteCpCardEntity?
			if (_cursor.moveToFirst()) {
				val _tmpId: Long
				_tmpId = _cursor.getLong(_cursorIndexOfId)
				val _tmpAccountIdentifier: String?
				if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
					_tmpAccountIdentifier = null
				} else {
					_tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
				}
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
				val _tmpCardStatus: String?
				if (_cursor.isNull(_cursorIndexOfCardStatus)) {
					_tmpCardStatus = null
				} else {
					_tmpCardStatus = _cursor.getString(_cursorIndexOfCardStatus)
				}
				// The !! checks throw NullPointerException when any text column is NULL or when
				// Converters.toCardStatus returns null for the stored status.
				_result = RemoteCpCardEntity(_tmpId, _tmpAccountIdentifier!!, _tmpConsumerDeviceId!!, _tmpConsumerDeviceNumber!!, Converters.toCardStatus(_tmpCardStatus)!!)
			} else {
				_result = null
			}
			return _result
		} finally {
			// The cursor is closed and the pooled query released on every path, including when
			// building the entity throws.
			_cursor.close()
			_statement.release()
		}
	}

	override fun findByAccountAndDeviceNumberPrefix(accountIdentifier: String?, prefix: String?): RemoteCpCardEntity? {
		// The join joins card rows to download metadata with the same account_identifier, and the
		// LIKE adds a trailing wildcard: prefix "12" matches device numbers such as "123" or "12";
		// a null prefix makes the pattern NULL and matches nothing.
		val _sql: String = "SELECT remote_compass_card_info.*" + "FROM remote_compass_card_info LEFT JOIN remote_download_metadata ON remote_compass_card_info.account_identifier = remote_download_metadata.account_identifier" + " WHERE remote_download_metadata.account_identifier=? AND remote_compass_card_info.consumer_device_number LIKE ? || \'%\'"
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
		var _argIndex: Int = 1
		if (accountIdentifier == null) {
			_statement.bindNull(_argIndex)
		} else {
			_statement.bindString(_argIndex, accountIdentifier)
		}
		// The two placeholders are filled in order: account first, then the prefix.
		_argIndex = 2
		if (prefix == null) {
			_statement.bindNull(_argIndex)
		} else {
			_statement.bindString(_argIndex, prefix)
		}
		db.assertNotSuspendingTransaction()
		val _cursor: Cursor = query(db, _statement, false, null)
		try {
			val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
			val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
			val _cursorIndexOfConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor, "consumer_device_id")
			val _cursorIndexOfConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor, "consumer_device_number")
			val _cursorIndexOfCardStatus: Int = getColumnIndexOrThrow(_cursor, "remote_compass_card_status")
			val _result: RemoteCpCardEntity?
			if (_cursor.moveToFirst()) {
				val _tmpId: Long
				_tmpId = _cursor.getLong(_cursorIndexOfId)
				val _tmpAccountIdentifier: String?
				if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
					_tmpAccountIdentifier = null
				} else {
					_tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
				}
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
				val _tmpCardStatus: String?
				if (_cursor.isNull(_cursorIndexOfCardStatus)) {
					_tmpCardStatus = null
				} else {
					_tmpCardStatus = _cursor.getString(_cursorIndexOfCardStatus)
				}
				_result = RemoteCpCardEntity(_tmpId, _tmpAccountIdentifier!!, _tmpConsumerDeviceId!!, _tmpConsumerDeviceNumber!!, Converters.toCardStatus(_tmpCardStatus)!!)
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
	 * Unlike the single-row finders, this one returns every card for the account, and an empty
	 * list when none exist or the argument is null.
	 */
	override fun findByAccountIdentifier(accountIdentifier: String?): List<RemoteCpCardEntity> {
		val _sql: String = "SELECT * FROM remote_compass_card_info WHERE account_identifier = ?"
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
		var _argIndex: Int = 1
		if (accountIdentifier == null) {
			_statement.bindNull(_argIndex)
		} else {
			_statement.bindString(_argIndex, accountIdentifier)
		}
		db.assertNotSuspendingTransaction()
		val _cursor: Cursor = query(db, _statement, false, null)
		try {
			val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
			val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
			val _cursorIndexOfConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor, "consumer_device_id")
			val _cursorIndexOfConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor, "consumer_device_number")
			val _cursorIndexOfCardStatus: Int = getColumnIndexOrThrow(_cursor, "remote_compass_card_status")
			// The list is sized from the cursor's row count, so it is not resized while it fills.
			val _result: MutableList<RemoteCpCardEntity> = ArrayList<RemoteCpCardEntity>(_cursor.getCount())
			// moveToNext starts before the first row, so every row is visited once and an empty
			// cursor skips the loop.
			while (_cursor.moveToNext()) {
				val _item: RemoteCpCardEntity
				val _tmpId: Long
				_tmpId = _cursor.getLong(_cursorIndexOfId)
				val _tmpAccountIdentifier: String?
				if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
					_tmpAccountIdentifier = null
				} else {
					_tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
				}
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
				val _tmpCardStatus: String?
				if (_cursor.isNull(_cursorIndexOfCardStatus)) {
					_tmpCardStatus = null
				} else {
					_tmpCardStatus = _cursor.getString(_cursorIndexOfCardStatus)
				}
				// As in the other finders, a NULL text column or unknown status stops the whole
				// read with an exception instead of skipping the row.
				_item = RemoteCpCardEntity(_tmpId, _tmpAccountIdentifier!!, _tmpConsumerDeviceId!!, _tmpConsumerDeviceNumber!!, Converters.toCardStatus(_tmpCardStatus)!!)
				_result.add(_item)
			}
			return _result
		} finally {
			_cursor.close()
			_statement.release()
		}
	}

	/**
	 * Looks up by exact device number; a null argument matches no row, and the result is then
	 * null.
	 */
	override fun findByConsumerDeviceNumber(consumerDeviceNumber: String?): RemoteCpCardEntity? {
		val _sql: String = "SELECT * FROM remote_compass_card_info WHERE consumer_device_number = ?"
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
		var _argIndex: Int = 1
		if (consumerDeviceNumber == null) {
			_statement.bindNull(_argIndex)
		} else {
			_statement.bindString(_argIndex, consumerDeviceNumber)
		}
		db.assertNotSuspendingTransaction()
		val _cursor: Cursor = query(db, _statement, false, null)
		try {
			val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
			val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
			val _cursorIndexOfConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor, "consumer_device_id")
			val _cursorIndexOfConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor, "consumer_device_number")
			val _cursorIndexOfCardStatus: Int = getColumnIndexOrThrow(_cursor, "remote_compass_card_status")
			val _result: RemoteCpCardEntity?
			if (_cursor.moveToFirst()) {
				val _tmpId: Long
				_tmpId = _cursor.getLong(_cursorIndexOfId)
				val _tmpAccountIdentifier: String?
				if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
					_tmpAccountIdentifier = null
				} else {
					_tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
				}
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
				val _tmpCardStatus: String?
				if (_cursor.isNull(_cursorIndexOfCardStatus)) {
					_tmpCardStatus = null
				} else {
					_tmpCardStatus = _cursor.getString(_cursorIndexOfCardStatus)
				}
				_result = RemoteCpCardEntity(_tmpId, _tmpAccountIdentifier!!, _tmpConsumerDeviceId!!, _tmpConsumerDeviceNumber!!, Converters.toCardStatus(_tmpCardStatus)!!)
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
	 * Looks up by exact device id, with the same null handling and first-row-only result as
	 * findByConsumerDeviceNumber.
	 */
	override fun findByConsumerDeviceId(consumerDeviceId: String?): RemoteCpCardEntity? {
		val _sql: String = "SELECT * FROM remote_compass_card_info WHERE consumer_device_id = ?"
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
		var _argIndex: Int = 1
		if (consumerDeviceId == null) {
			_statement.bindNull(_argIndex)
		} else {
			_statement.bindString(_argIndex, consumerDeviceId)
		}
		db.assertNotSuspendingTransaction()
		val _cursor: Cursor = query(db, _statement, false, null)
		try {
			val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
			val _cursorIndexOfAccountIdentifier: Int = getColumnIndexOrThrow(_cursor, "account_identifier")
			val _cursorIndexOfConsumerDeviceId: Int = getColumnIndexOrThrow(_cursor, "consumer_device_id")
			val _cursorIndexOfConsumerDeviceNumber: Int = getColumnIndexOrThrow(_cursor, "consumer_device_number")
			val _cursorIndexOfCardStatus: Int = getColumnIndexOrThrow(_cursor, "remote_compass_card_status")
			val _result: RemoteCpCardEntity?
			if (_cursor.moveToFirst()) {
				val _tmpId: Long
				_tmpId = _cursor.getLong(_cursorIndexOfId)
				val _tmpAccountIdentifier: String?
				if (_cursor.isNull(_cursorIndexOfAccountIdentifier)) {
					_tmpAccountIdentifier = null
				} else {
					_tmpAccountIdentifier = _cursor.getString(_cursorIndexOfAccountIdentifier)
				}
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
				val _tmpCardStatus: String?
				if (_cursor.isNull(_cursorIndexOfCardStatus)) {
					_tmpCardStatus = null
				} else {
					_tmpCardStatus = _cursor.getString(_cursorIndexOfCardStatus)
				}
				_result = RemoteCpCardEntity(_tmpId, _tmpAccountIdentifier!!, _tmpConsumerDeviceId!!, _tmpConsumerDeviceNumber!!, Converters.toCardStatus(_tmpCardStatus)!!)
			} else {
				_result = null
			}
			return _result
		} finally {
			_cursor.close()
			_statement.release()
		}
	}

	companion object {
		@JvmStatic
		fun requiredConverters(): List<Class<*>> {
			return emptyList()
		}
	}
}
