/*
 * Updates entities with one compiled statement: Room's EntityDeletionOrUpdateAdapter under the
 * name the IT2 DAO code extends; subclasses bind each entity to the statement as a
 * BindableStatement.
 */
package lib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class UpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {

    public UpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(asBindable(statement), entity);
    }

    public abstract void bind(BindableStatement statement, Object entity);

    @Override
    public abstract String createQuery();

    /** The statement Room gave, seen as a BindableStatement: every call is handed on to it. */
    private static BindableStatement asBindable(SupportSQLiteStatement statement) {
        if (statement instanceof BindableStatement) {
            return (BindableStatement) statement;
        }
        return (BindableStatement) Proxy.newProxyInstance(BindableStatement.class.getClassLoader(),
                new Class<?>[]{BindableStatement.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(statement, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
