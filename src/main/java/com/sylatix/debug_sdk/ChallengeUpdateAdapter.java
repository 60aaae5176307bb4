/*
 * Room adapter that updates a challenge_table row found by session_id, binding the entity's data
 * and sessionId into the three placeholders of createQuery in order.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class ChallengeUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public ChallengeUpdateAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `challenge_table` SET `challenge_data` = ?,`session_id` = ? WHERE `session_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement target, Object obj) {
        ChallengeEntity challenge = (ChallengeEntity) obj;
        target.bindString(1, challenge.data);
        target.bindString(2, challenge.sessionId);
        // Placeholder 3 is the WHERE key; binding the same sessionId as placeholder 2 leaves the
        // key column unchanged.
        target.bindString(3, challenge.sessionId);
    }
}
