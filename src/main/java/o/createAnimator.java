/*
 * A statement that Room compiles once and hands out again (SharedSQLiteStatement, as
 * SharedStatement) under the second name the generated DAO code extends. acquire hands the
 * statement out under both names its callers type it with (isValidTarget, lib.SqlStatement).
 */
package o;

import androidx.room.RoomDatabase;

public abstract class createAnimator extends SharedStatement {

    public createAnimator(RoomDatabase database) {
        super(database);
    }

    @Override
    public Statement acquire() {
        return StatementProxy.wrap(super.acquire(), Statement.class);
    }

    /** Room's statement under the two names. */
    public interface Statement extends isValidTarget, lib.SqlStatement {
    }
}
