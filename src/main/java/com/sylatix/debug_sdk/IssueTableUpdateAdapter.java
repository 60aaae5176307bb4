/*
 * Room update adapter that overwrites all columns of the issue_table row whose id equals the
 * entity's issueId, using UPDATE OR REPLACE so a uniqueness conflict replaces the clashing row
 * rather than failing.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class IssueTableUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public IssueTableUpdateAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        IssueInfoEntity entity = (IssueInfoEntity) obj;
        statement.bindString(1, entity.sessionId);
        statement.bindString(2, entity.fileName);
        statement.bindLong(3, entity.timestamp);
        statement.bindString(4, entity.description);
        statement.bindLong(5, entity.isFatal ? 1L : 0L);
        // issueId is bound twice: position 6 sets the id column and position 7 selects the row, so
        // the id stays unchanged.
        statement.bindLong(6, entity.issueId);
        statement.bindLong(7, entity.issueId);
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE OR REPLACE `issue_table` SET `session_id` = ?,`file_name` = ?,`timestamp` = ?,`description` = ?,`is_fatal` = ?,`id` = ? WHERE `id` = ?";
    }
}
