/*
 * Deletes or updates entities with one compiled statement: Room's EntityDeletionOrUpdateAdapter
 * under the name the debug SDK's issue deletion adapter extends; subclasses bind each entity to
 * the statement as SqliteStatement.
 * T is the entity type a subclass binds; the adapter takes entities in as Object (Room's own
 * type argument), as its callers hand them in.
 */
package lib;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityDeletionAdapter<T> extends EntityDeletionOrUpdateAdapter<Object> {

    public EntityDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(SqliteStatement.wrap(statement), (T) entity);
    }

    public abstract void bind(SqliteStatement statement, T entity);

    @Override
    public abstract String createQuery();
}
