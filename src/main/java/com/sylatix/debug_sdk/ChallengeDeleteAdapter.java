/*
 * Room adapter that deletes every challenge_table row whose session_id matches the given entity's
 * session id; bind fills the single placeholder.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class ChallengeDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public ChallengeDeleteAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `challenge_table` WHERE `session_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        // Placeholder 1 is the session_id in the WHERE clause. The entity must be a
        // ChallengeEntity or the cast throws ClassCastException.
        statement.bindString(1, ((ChallengeEntity) entity).sessionId);
    }
}
