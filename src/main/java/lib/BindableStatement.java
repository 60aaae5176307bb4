/*
 * A compiled SQLite statement (bind, execute): androidx.sqlite's SupportSQLiteStatement under the
 * name the IT2 update adapter binds with.
 */
package lib;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface BindableStatement extends SupportSQLiteStatement {
}
