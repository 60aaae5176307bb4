package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import o.BindableStatement;
import o.EmptyResultSetException;

public final class IssueTableUpdateAdapter extends EmptyResultSetException {
    public IssueTableUpdateAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override // o.EmptyResultSetException
    public final void bind(BindableStatement statement, Object obj) {
        IssueInfoEntity entity = (IssueInfoEntity) obj;
        // Bind indexes follow the SET column order, with the WHERE key last. isFatal is stored as
        // 1 or 0.
        statement.bindString(1, entity.sessionId);
        statement.bindString(2, entity.fileName);
        statement.bindLong(3, entity.timestamp);
        statement.bindString(4, entity.description);
        statement.bindLong(5, entity.isFatal ? 1L : 0L);
        // issueId is bound twice: once as the new id value and once in the WHERE clause, so the
        // row keeps its id.
        statement.bindLong(6, entity.issueId);
        statement.bindLong(7, entity.issueId);
    }

    @Override // o.EmptyResultSetException
    public final String createQuery() {
        return "UPDATE OR REPLACE `issue_table` SET `session_id` = ?,`file_name` = ?,`timestamp` = ?,`description` = ?,`is_fatal` = ?,`id` = ? WHERE `id` = ?";
    }
}
