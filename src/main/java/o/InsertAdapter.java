/*
 * Inserts entities with one compiled statement: Room's EntityInsertionAdapter under the name the
 * generated DAO code extends; subclasses bind each entity to the statement as BindableStatement or
 * BindTarget or SqlStatement (the one each overrides).
 * T is the entity type a subclass binds; the adapter takes entities in as Object (Room's own
 * type argument), as its callers hand them in.
 */
package o;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class InsertAdapter<T> extends EntityInsertionAdapter<Object> {

    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(BindableStatement.wrap(statement), (T) entity);
    }

    public void bind(BindableStatement statement, T entity) {
        bind(BindTarget.wrap(statement), entity);
    }

    public void bind(BindTarget statement, T entity) {
        bind(StatementProxy.wrap(statement, SqlStatement.class), entity);
    }

    public void bind(SqlStatement statement, T entity) {
        throw new AbstractMethodError(getClass().getName() + " binds no entity");
    }

    @Override
    public abstract String createQuery();
}
