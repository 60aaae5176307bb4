/*
 * Room insertion adapter for session_table: createQuery yields an INSERT OR REPLACE, so a row that
 * clashes with an existing key replaces it instead of failing, and bind maps a SessionEntity onto
 * the five placeholders in column order.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class SessionInsertAdapter extends EntityInsertionAdapter<Object> {
    public SessionInsertAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `session_table` (`is_finished`,`data`,`directory`,`created_at`,`session_id`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement target, Object obj) {
        SessionEntity session = (SessionEntity) obj;
        int i = 1;
        // is_finished is stored as 1 or 0 because SQLite has no boolean column type. A null
        // data or directory is bound as SQL NULL.
        if (!session.isFinished) {
            i = 0;
        }
        target.bindLong(1, (long) i);
        if (session.data == null) {
            target.bindNull(2);
        } else {
            target.bindString(2, session.data);
        }
        if (session.directory == null) {
            target.bindNull(3);
        } else {
            target.bindString(3, session.directory);
        }
        // created_at is the long timestamp as stored on the entity; session_id has no null branch
        // here, unlike data and directory.
        target.bindLong(4, session.createdAt);
        target.bindString(5, session.sessionId);
    }
}
