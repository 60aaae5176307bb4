/*
 * A statement that Room compiles once and hands out again (acquire/release): Room's
 * SharedSQLiteStatement under the name the SDKs' generated DAO code extends. acquire hands the
 * statement out as an isValidTarget.
 */
package o;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class SharedStatement extends SharedSQLiteStatement {

    public SharedStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public isValidTarget acquire() {
        return isValidTarget.wrap(super.acquire());
    }

    @Override
    public void release(SupportSQLiteStatement statement) {
        super.release((SupportSQLiteStatement) StatementProxy.unwrap(statement));
    }
}
