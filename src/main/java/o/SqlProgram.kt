package o

import androidx.sqlite.db.SupportSQLiteProgram

/**
 * A SQLite program that values are bound to (bindNull, bindLong, bindDouble, bindString,
 * bindBlob, clearBindings): androidx.sqlite's SupportSQLiteProgram under the name SqlStatement
 * extends.
 */
interface SqlProgram : SupportSQLiteProgram
