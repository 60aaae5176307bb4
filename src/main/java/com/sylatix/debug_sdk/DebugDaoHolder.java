/*
 * ChallengeDao implementation over the debug Room database, keeping the database and a
 * ChallengeInsertionAdapter bound to it.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomDatabase;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class DebugDaoHolder extends ChallengeDao {
    public final RoomDatabase database;
    public final ChallengeInsertionAdapter insertionAdapter;

    public DebugDaoHolder(DebugDatabase debugDatabase) {
        this.database = debugDatabase;
        insertionAdapter = new ChallengeInsertionAdapter(debugDatabase);
        // Three further adapters are built over the same database but not kept in fields.
        new ChallengeInsertAdapter(debugDatabase);
        new ChallengeDeleteAdapter(debugDatabase);
        new ChallengeUpdateAdapter(debugDatabase);
    }
}
