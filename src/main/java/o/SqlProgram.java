/*
 * The binding side of a compiled SQLite program (bindNull, bindLong, bindString, ...):
 * androidx.sqlite's SupportSQLiteProgram under the name the app's database code types it with.
 */
package o;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface SqlProgram extends SupportSQLiteProgram {
}
