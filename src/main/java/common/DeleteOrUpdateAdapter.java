/*
 * Deletes or updates entities with one compiled statement: Room's EntityDeletionOrUpdateAdapter
 * under the name the sync object DAO's adapters extend; subclasses bind each entity to the
 * statement as SqlStatement.
 */
package common;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import lib.SqlStatement;

public abstract class DeleteOrUpdateAdapter<T> extends EntityDeletionOrUpdateAdapter<T> {

    public DeleteOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        bind(SqlStatement.wrap(statement), entity);
    }

    public abstract void bind(SqlStatement statement, T entity);

    @Override
    public abstract String createQuery();
}
