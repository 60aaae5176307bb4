/*
 * Room adapter that writes every column of a FileEntity back to file_table, matching the row by
 * id. bind fills the nine placeholders in the order they appear in the UPDATE statement.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class FileEntityUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public FileEntityUpdateAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override
    public String createQuery() {
        // In SQLite, OR REPLACE handles a uniqueness conflict during the update by deleting the
        // conflicting rows before applying it.
        return "UPDATE OR REPLACE `file_table` SET `checksum` = ?,`file_path` = ?,`is_sent` = ?,`session_id` = ?,`fatal_error_occurred` = ?,`upload_retry_counter` = ?,`file_type` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        FileEntity fileEntity = (FileEntity) entity;
        statement.bindString(1, fileEntity.checksum);
        statement.bindString(2, fileEntity.filePath);
        // SQLite has no boolean type, so flags are stored as the integers 1 and 0.
        statement.bindLong(3, fileEntity.isSent ? 1 : 0);
        statement.bindString(4, fileEntity.sessionId);
        statement.bindLong(5, fileEntity.fatalErrorOccurred ? 1 : 0);
        statement.bindLong(6, (long) fileEntity.uploadRetryCounter);
        statement.bindLong(7, (long) fileEntity.fileType);
        // The id is bound for both the SET and the WHERE clause
        statement.bindLong(8, fileEntity.id);
        statement.bindLong(9, fileEntity.id);
    }
}
