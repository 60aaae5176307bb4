/*
 * Inserts entities with one compiled statement: Room's EntityInsertionAdapter under the name the
 * debug SDK's issue insertion adapter extends; subclasses bind each entity to the statement as
 * BindableStatement.
 * T is the entity type a subclass binds; the adapter takes entities in as Object (Room's own
 * type argument), as its callers hand them in.
 */
package o;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class InsertionAdapterBase<T> extends EntityInsertionAdapter<Object> {

    public InsertionAdapterBase(RoomDatabase database) {
        super(database);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(BindableStatement.wrap(statement), (T) entity);
    }

    public abstract void bind(BindableStatement statement, T entity);

    @Override
    public abstract String createQuery();
}
