package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import lib.SharedSqlStatement;

public final class DeleteSessionQuery extends SharedSqlStatement {
    public DeleteSessionQuery(DebugDatabase db){
        super(db);
    }

    @Override
    public final String createQuery() {
        // The bound session id is matched exactly.
        return "DELETE FROM session_table WHERE session_id = ?";
    }
}
