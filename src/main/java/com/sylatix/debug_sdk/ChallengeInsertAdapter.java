/*
 * A Room insertion adapter that writes ChallengeEntity rows into challenge_table. Because the
 * statement is INSERT OR REPLACE, a row that conflicts with an existing key replaces it instead of
 * failing.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class ChallengeInsertAdapter extends EntityInsertionAdapter<Object> {
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        ChallengeEntity challengeEntity = (ChallengeEntity) entity;
        // Bind indices follow the column order in createQuery: 1 is challenge_data and 2 is
        // session_id.
        statement.bindString(1, challengeEntity.data);
        statement.bindString(2, challengeEntity.sessionId);
    }

    public ChallengeInsertAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `challenge_table` (`challenge_data`,`session_id`) VALUES (?,?)";
    }
}
