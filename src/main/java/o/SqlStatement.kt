/*
 * A bindable SQLite program that can run as an insert or as an update/delete.
 */
package o

import androidx.sqlite.db.SupportSQLiteProgram

interface SqlStatement : SupportSQLiteProgram {
    fun executeInsert(): Long

    fun executeUpdateDelete(): Int
}
