/*
 * A compiled SQLite statement (bind, execute): androidx.sqlite's SupportSQLiteStatement under the
 * name the debug SDK's issue insertion adapter types it with. wrap takes in the statement Room gives.
 */
package support;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface SqlStatement extends SupportSQLiteStatement {

    static SqlStatement wrap(SupportSQLiteStatement statement) {
        return o.StatementProxy.wrap(statement, SqlStatement.class);
    }
}
