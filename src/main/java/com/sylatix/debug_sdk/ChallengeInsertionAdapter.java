/*
 * Room insertion adapter for ChallengeEntity objects: createQuery supplies the SQL and bind fills
 * its two placeholders from the entity.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class ChallengeInsertionAdapter extends EntityInsertionAdapter<Object> {
    public ChallengeInsertionAdapter(DebugDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint instead of failing the insert.
        return "INSERT OR IGNORE INTO `challenge_table` (`challenge_data`,`session_id`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // Placeholders are 1-based: index 1 takes data and index 2 the session id, matching the
        // column order in the query.
        ChallengeEntity challengeEntity = (ChallengeEntity) value;
        statement.bindString(1, challengeEntity.data);
        statement.bindString(2, challengeEntity.sessionId);
    }
}
