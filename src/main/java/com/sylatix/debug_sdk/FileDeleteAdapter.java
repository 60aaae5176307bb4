package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import o.EmptyResultSetException;
import lib.SqlStatement;

/**
 * Deletes a file row matched by id only. All other FileEntity fields are ignored.
 */
public final class FileDeleteAdapter extends EmptyResultSetException {
    public FileDeleteAdapter(DebugDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `file_table` WHERE `id` = ?";
    }

    @Override
    public final void bind(SqlStatement statement, Object value) {
        // Binds the single placeholder, so the value must be a FileEntity.
        statement.bindLong(1, ((FileEntity) value).id);
    }
}
