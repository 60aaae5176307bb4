/*
 * Room update adapter that rewrites is_finished, data, directory, created_at and session_id on the
 * session_table row whose session_id matches the entity's.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class SessionUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {

    public SessionUpdateAdapter(DebugDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object entity) {
        // isFinished is bound as 1 or 0 because SQLite has no boolean type; true binds 1.
        // Positions 5 and 6 both take sessionId, so the key is set to its own value and never
        // changes through this adapter.
        SessionEntity session = (SessionEntity) entity;

        // is_finished
        stmt.bindLong(1, session.isFinished ? 1 : 0);

        // data (nullable)
        String data = session.data;
        // A null data is bound as SQL NULL instead of being passed to bindString.
        if (data == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, data);
        }

        // directory
        stmt.bindString(3, session.directory);

        // created_at
        stmt.bindLong(4, session.createdAt);

        // session_id
        stmt.bindString(5, session.sessionId);

        // WHERE session_id = ?
        stmt.bindString(6, session.sessionId);
    }

    /**
     * OR REPLACE means that if the update would break a uniqueness constraint, the clashing row is
     * deleted instead of the update failing.
     */
    @Override
    public String createQuery() {
        //language=SQLite
        return "UPDATE OR REPLACE `session_table` SET `is_finished` = ?,"
                + "`data` = ?,"
                + "`directory` = ?,"
                + "`created_at` = ?,"
                + "`session_id` = ? WHERE `session_id` = ?";
    }
}
