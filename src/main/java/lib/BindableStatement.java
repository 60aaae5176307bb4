/*
 * A compiled SQLite statement (bind, execute): androidx.sqlite's SupportSQLiteStatement under the
 * name the IT2 permutation update adapter types it with. wrap takes in the statement Room gives.
 */
package lib;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface BindableStatement extends SupportSQLiteStatement {

    static BindableStatement wrap(SupportSQLiteStatement statement) {
        return o.StatementProxy.wrap(statement, BindableStatement.class);
    }
}
