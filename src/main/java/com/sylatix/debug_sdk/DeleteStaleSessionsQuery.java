package com.sylatix.debug_sdk;

import androidx.room.SharedSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

/**
 * Удаление всех сессий, которые:
 * - не завершены (is_finished = 0)
 * - созданы раньше заданного timestamp
 */
public final class DeleteStaleSessionsQuery extends SharedSQLiteStatement {

    public DeleteStaleSessionsQuery(DebugDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The single placeholder takes the cutoff time. A session created exactly at that time is
        // kept.
        return "DELETE FROM session_table WHERE is_finished = 0 AND created_at < ?";
    }
}
