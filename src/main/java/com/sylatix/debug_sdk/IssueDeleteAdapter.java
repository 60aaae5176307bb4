/*
 * Room adapter that deletes one issue row by primary key, binding the entity's issueId to the
 * single placeholder of the DELETE statement.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class IssueDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {

    public IssueDeleteAdapter(final DebugDatabase database) {
        super(database);
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        // Index 1 is the first placeholder; an entity that is not an IssueInfoEntity fails here
        // with ClassCastException.
        statement.bindLong(1, ((IssueInfoEntity) entity).issueId);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `issue_table` WHERE `id` = ?";
    }
}
