/*
 * Deletes or updates entities with one compiled statement: Room's EntityDeletionOrUpdateAdapter under the name some of the SDKs' generated DAO code extends; subclasses bind each entity to
 * the statement as a common.SqlStatement.
 */
package common;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityAdapter extends EntityDeletionOrUpdateAdapter<Object> {

    public EntityAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(SqlStatement.wrap(statement), entity);
    }

    public abstract void bind(SqlStatement statement, Object entity);

    @Override
    public abstract String createQuery();
}
