/*
 * A compiled SQLite statement (bind, execute): androidx.sqlite's SupportSQLiteStatement under the
 * name the debug SDK's session deletion code types it with. wrap takes in the statement Room gives.
 */
package shared;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface SqlStatement extends SupportSQLiteStatement {

    static SqlStatement wrap(SupportSQLiteStatement statement) {
        return o.StatementProxy.wrap(statement, SqlStatement.class);
    }
}
