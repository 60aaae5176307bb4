/*
 * Schema upgrade that adds a BLOB extras column to transport_contexts and replaces the index on
 * backend_name and priority with a unique one that also covers extras.
 */
package app;

import android.database.sqlite.SQLiteDatabase;

final class AddContextExtrasMigration implements SchemaUpgrades.Migration {
    static final AddContextExtrasMigration INSTANCE = new AddContextExtrasMigration();

    private AddContextExtrasMigration() {
    }

    @Override
    public final void upgrade(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        database.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        // The old index is dropped only after the new unique index has been created.
        database.execSQL("DROP INDEX contexts_backend_priority");
    }
}
