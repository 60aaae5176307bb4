/*
 * Inserts entities with one compiled statement: Room's EntityInsertionAdapter under the name the
 * IT2 DAO code extends. Its subclasses bind each entity to the statement under the statement name
 * they use (SqlStatement or BindTarget).
 */
package o;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class InsertAdapter extends EntityInsertionAdapter<Object> {

    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(new StatementAsSqlStatement(statement), entity);
    }

    public void bind(SqlStatement statement, Object entity) {
        bind(BindTarget.wrap(((StatementAsSqlStatement) statement).statement), entity);
    }

    public void bind(BindTarget statement, Object entity) {
        throw new AbstractMethodError(getClass().getName() + " binds no entity");
    }

    @Override
    public abstract String createQuery();

    /** Room's statement seen as a SqlStatement: every call is handed on to it. */
    private static final class StatementAsSqlStatement implements SqlStatement {
        final SupportSQLiteStatement statement;

        StatementAsSqlStatement(SupportSQLiteStatement statement) {
            this.statement = statement;
        }

        @Override
        public long executeInsert() {
            return statement.executeInsert();
        }

        @Override
        public int executeUpdateDelete() {
            return statement.executeUpdateDelete();
        }

        @Override
        public void bindNull(int index) {
            statement.bindNull(index);
        }

        @Override
        public void bindLong(int index, long value) {
            statement.bindLong(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            statement.bindDouble(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            statement.bindString(index, value);
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            statement.bindBlob(index, value);
        }

        @Override
        public void clearBindings() {
            statement.clearBindings();
        }

        @Override
        public void close() throws java.io.IOException {
            statement.close();
        }
    }
}
