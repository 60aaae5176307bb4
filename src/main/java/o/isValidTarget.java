/*
 * A compiled SQLite statement (bind, execute): androidx.sqlite's SupportSQLiteStatement under the
 * name the SDKs' generated database code types it with. wrap takes in the statement Room gives.
 */
package o;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface isValidTarget extends SupportSQLiteStatement {

    static isValidTarget wrap(SupportSQLiteStatement statement) {
        return StatementProxy.wrap(statement, isValidTarget.class);
    }
}
