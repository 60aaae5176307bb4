package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import lib.SharedSqlStatement;

public final class DeleteSessionQuery extends SharedSqlStatement {
    public DeleteSessionQuery(DebugDatabase db){
        super(db);
    }

    @Override
    public final String createQuery() {
        // LIKE treats % and _ in the bound session id as wildcards.
        return "DELETE FROM session_table WHERE session_id LIKE ?";
    }
}
