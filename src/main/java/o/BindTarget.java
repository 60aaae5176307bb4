/*
 * A compiled SQLite statement (bind, execute): androidx.sqlite's SupportSQLiteStatement under the
 * name the IT2 insertion adapter binds with. wrap takes in the statement Room gives.
 */
package o;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface BindTarget extends SupportSQLiteStatement {

    static BindTarget wrap(SupportSQLiteStatement statement) {
        return StatementProxy.wrap(statement, BindTarget.class);
    }
}
