/*
 * A compiled SQLite statement (bind, execute): androidx.sqlite's SupportSQLiteStatement under the
 * name the debug SDK's issue deletion adapter types it with. wrap takes in the statement Room gives.
 */
package lib;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface SqliteStatement extends SupportSQLiteStatement {

    static SqliteStatement wrap(SupportSQLiteStatement statement) {
        return o.StatementProxy.wrap(statement, SqliteStatement.class);
    }
}
