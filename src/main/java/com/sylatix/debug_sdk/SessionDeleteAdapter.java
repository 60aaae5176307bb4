package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import o.EmptyResultSetException;
import o.isValidTarget;

/**
 * Delete adapter that removes the single session row whose session_id matches the entity.
 */
public final class SessionDeleteAdapter extends EmptyResultSetException {
    public SessionDeleteAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override // o.EmptyResultSetException
    public final void bind(isValidTarget target, Object obj) {
        // SQL parameter indices start at 1, so index 1 is the query's only placeholder.
        target.bindString(1, ((SessionEntity) obj).sessionId);
    }

    @Override // o.EmptyResultSetException
    public final String createQuery() {
        return "DELETE FROM `session_table` WHERE `session_id` = ?";
    }
}
