/*
 * Inserts entities with one compiled statement: Room's EntityInsertionAdapter under the name the
 * debug SDK's challenge insertion adapter extends; subclasses bind each entity to the statement as
 * SqlStatement.
 * T is the entity type a subclass binds; the adapter takes entities in as Object (Room's own
 * type argument), as its callers hand them in.
 */
package lib;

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
        bind(SqlStatement.wrap(statement), (T) entity);
    }

    public abstract void bind(SqlStatement statement, T entity);

    @Override
    public abstract String createQuery();
}
