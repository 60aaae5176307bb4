/*
 * Room adapter that deletes a FileEntity row from file_table, matching it by id.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class FileDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public FileDeleteAdapter(DebugDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `file_table` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // Only the id is bound, so the entity's other fields play no part in choosing the row to
        // delete.
        statement.bindLong(1, ((FileEntity) value).id);
    }
}
