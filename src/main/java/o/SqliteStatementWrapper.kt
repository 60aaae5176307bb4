/*
 * Wraps an Android SQLiteStatement as a DatabaseStatement, handing update, delete and insert
 * execution straight to it.
 */
package o

import android.database.sqlite.SQLiteStatement

class SqliteStatementWrapper(private val delegate: SQLiteStatement) :
    DatabaseProgram(delegate),
    DatabaseStatement {

    override fun executeUpdateDelete(): Int = delegate.executeUpdateDelete()

    override fun executeInsert(): Long = delegate.executeInsert()
}
