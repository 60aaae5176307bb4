/*
 * A statement that Room compiles once and hands out again (acquire/release): Room's
 * SharedSQLiteStatement under the name the debug SDK's session update statement extends. acquire
 * hands the statement out as the lib.SqlStatement its callers type it with.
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
    public lib.SqlStatement acquire() {
        return lib.SqlStatement.wrap(super.acquire());
    }

    @Override
    public void release(SupportSQLiteStatement statement) {
        super.release((SupportSQLiteStatement) o.StatementProxy.unwrap(statement));
    }
}
