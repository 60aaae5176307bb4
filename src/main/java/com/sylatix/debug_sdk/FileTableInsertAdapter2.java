/*
 * Room insertion adapter that writes FileEntity objects into file_table, binding each field to its
 * column in the insert statement.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class FileTableInsertAdapter2 extends EntityInsertionAdapter<Object> {
    public FileTableInsertAdapter2(DebugDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE turns an insert that breaks a table constraint into a silent no-op. nullif
        // turns an id of 0 into NULL, so the table can assign the key instead of storing 0.
        return "INSERT OR IGNORE INTO `file_table` (`checksum`,`file_path`,`is_sent`,`session_id`,`fatal_error_occurred`,`upload_retry_counter`,`file_type`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        FileEntity entity = (FileEntity) item;
        statement.bindString(1, entity.checksum);
        statement.bindString(2, entity.filePath);
        // Booleans are stored as 1 or 0; bind indices 1 to 8 must keep the same order as the
        // column list in the query.
        long value = entity.isSent ? 1 : 0;
        statement.bindLong(3, value);
        statement.bindString(4, entity.sessionId);
        value = entity.fatalErrorOccurred ? 1 : 0;
        statement.bindLong(5, value);
        value = (long) entity.uploadRetryCounter;
        statement.bindLong(6, value);
        value = entity.fileType;
        statement.bindLong(7, value);
        value = entity.id;
        statement.bindLong(8, value);
    }
}
