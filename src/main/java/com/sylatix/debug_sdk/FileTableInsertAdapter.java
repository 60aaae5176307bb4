/*
 * Room insertion adapter that writes FileEntity rows into file_table with INSERT OR REPLACE, so a
 * row that conflicts on a unique key is replaced instead of failing.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class FileTableInsertAdapter extends EntityInsertionAdapter<Object> {
    public FileTableInsertAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override // EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        FileEntity entity = (FileEntity) obj;
        // Bind positions 1 to 8 follow the column order in createQuery; booleans are stored as 1
        // or 0.
        statement.bindString(1, entity.checksum);
        statement.bindString(2, entity.filePath);
        statement.bindLong(3, entity.isSent ? 1L : 0L);
        statement.bindString(4, entity.sessionId);
        statement.bindLong(5, entity.fatalErrorOccurred ? 1L : 0L);
        statement.bindLong(6, entity.uploadRetryCounter);
        statement.bindLong(7, entity.fileType);
        // An id of 0 is inserted as NULL through nullif(?, 0); any other id is written as given.
        statement.bindLong(8, entity.id);
    }

    @Override // EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `file_table` (`checksum`,`file_path`,`is_sent`,`session_id`,`fatal_error_occurred`,`upload_retry_counter`,`file_type`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
    }
}
