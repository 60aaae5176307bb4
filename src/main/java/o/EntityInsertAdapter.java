/*
 * Inserts entities with one compiled statement: Room's EntityInsertionAdapter under the name the
 * SDKs' generated DAO code extends. Its subclasses bind each entity to the statement under the
 * statement name they use (SqlStatementTarget or BindableStatement).
 */
package o;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertAdapter extends EntityInsertionAdapter<Object> {

    public EntityInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(SqlStatementTarget.wrap(statement), entity);
    }

    public void bind(SqlStatementTarget statement, Object entity) {
        bind(BindableStatement.wrap(statement), entity);
    }

    public void bind(BindableStatement statement, Object entity) {
        throw new AbstractMethodError(getClass().getName() + " binds no entity");
    }

    @Override
    public abstract String createQuery();
}
