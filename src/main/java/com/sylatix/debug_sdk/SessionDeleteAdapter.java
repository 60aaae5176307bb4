/*
 * Room deletion adapter for session_table: createQuery supplies a DELETE statement keyed on
 * session_id, and bind fills its one placeholder for each entity.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class SessionDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public SessionDeleteAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement target, Object obj) {
        // Index 1 is the only ? in the query; an object that is not a SessionEntity fails the
        // cast.
        target.bindString(1, ((SessionEntity) obj).sessionId);
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `session_table` WHERE `session_id` = ?";
    }
}
