/*
 * A statement that Room compiles once and hands out again (acquire/release): Room's
 * SharedSQLiteStatement under the name the debug SDK's session deletion query extends. acquire hands the statement out as
 * a SqlStatement.
 */
package lib;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class SharedSqlStatement extends SharedSQLiteStatement {

    public SharedSqlStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public SqlStatement acquire() {
        return SqlStatement.wrap(super.acquire());
    }

    @Override
    public void release(SupportSQLiteStatement statement) {
        super.release((SupportSQLiteStatement) o.StatementProxy.unwrap(statement));
    }
}
