/*
 * Room deletion adapter that removes batch_table rows by primary key; Room runs the query from
 * createQuery and calls bind once per entity deleted.
 */
package com.sylatix.metric;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.metric.data.database.MetricDatabase;

/**
 * Delete Adapter for [BatchEntity]
 */
public final class BatchDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    @Override
    public final String createQuery() {
        return "DELETE FROM `batch_table` WHERE `id` = ?";
    }

    public BatchDeleteAdapter(MetricDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Only id is bound, so the other fields of the entity have no effect on which row is
        // deleted.
        statement.bindLong(1, ((BatchEntity) entity).id);
    }
}
