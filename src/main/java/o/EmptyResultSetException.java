/*
 * Deletes or updates entities with one compiled statement: Room's EntityDeletionOrUpdateAdapter
 * under the name the generated DAO code extends; subclasses bind each entity to the statement as
 * isValidTarget, BindableStatement or lib.SqlStatement (the one each overrides).
 * T is the entity type a subclass binds; the adapter takes entities in as Object (Room's own
 * type argument), as its callers hand them in.
 */
package o;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import lib.SqlStatement;

public abstract class EmptyResultSetException<T> extends EntityDeletionOrUpdateAdapter<Object> {

    public EmptyResultSetException(RoomDatabase database) {
        super(database);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(isValidTarget.wrap(statement), (T) entity);
    }

    public void bind(isValidTarget statement, T entity) {
        bind(BindableStatement.wrap(statement), entity);
    }

    public void bind(BindableStatement statement, T entity) {
        bind(SqlStatement.wrap(statement), entity);
    }

    public void bind(SqlStatement statement, T entity) {
        throw new AbstractMethodError(getClass().getName() + " binds no entity");
    }

    @Override
    public abstract String createQuery();
}
