/*
 * A statement that Room compiles once and hands out again (acquire/release): Room's
 * SharedSQLiteStatement under the name the debug SDK's session update statement extends. acquire hands the statement out as
 * a SqlStatement.
 */
package support;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class SharedStatement extends SharedSQLiteStatement {

    public SharedStatement(RoomDatabase database) {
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
