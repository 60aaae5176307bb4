/*
 * Inserts entities with one compiled statement: Room's EntityInsertionAdapter under the name the
 * SDKs' generated DAO code extends; subclasses bind each entity to the statement as an
 * isValidTarget.
 */
package o;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class getKeyTemplate extends EntityInsertionAdapter<Object> {

    public getKeyTemplate(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(isValidTarget.wrap(statement), entity);
    }

    public abstract void bind(isValidTarget statement, Object entity);

    @Override
    public abstract String createQuery();
}
