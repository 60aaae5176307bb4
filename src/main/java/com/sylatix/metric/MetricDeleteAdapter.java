/*
 * Room deletion adapter that removes the metric_table row whose id equals the MetricEntity's id;
 * no other field of the entity is read.
 */
package com.sylatix.metric;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.metric.data.database.MetricDatabase;

public final class MetricDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public MetricDeleteAdapter(MetricDatabase metricDatabase) {
        super(metricDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `metric_table` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        sqlStatement.bindLong(1, ((MetricEntity) obj).id);
    }
}
