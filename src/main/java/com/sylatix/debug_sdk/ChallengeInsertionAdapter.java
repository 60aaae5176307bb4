package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import lib.InsertAdapter;
import lib.SqlStatement;

public final class ChallengeInsertionAdapter extends InsertAdapter {
    public ChallengeInsertionAdapter(DebugDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // A row that breaks a table constraint is skipped silently instead of failing the insert.
        return "INSERT OR IGNORE INTO `challenge_table` (`challenge_data`,`session_id`) VALUES (?,?)";
    }

    @Override
    public final void bind(SqlStatement statement, Object value) {
        ChallengeEntity challengeEntity = (ChallengeEntity) value;
        // Bind indexes 1 and 2 follow the column order in the query.
        statement.bindString(1, challengeEntity.data);
        statement.bindString(2, challengeEntity.sessionId);
    }
}
