/*
 * Room shared statement that deletes session_table rows by session_id; a caller acquires it, binds
 * index 1, executes, then releases it.
 */
package com.sylatix.debug_sdk;

import androidx.room.SharedSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class DeleteSessionQuery extends SharedSQLiteStatement {
    public DeleteSessionQuery(DebugDatabase db){
        super(db);
    }

    @Override
    public final String createQuery() {
        // The bound session id is matched exactly.
        return "DELETE FROM session_table WHERE session_id = ?";
    }
}
