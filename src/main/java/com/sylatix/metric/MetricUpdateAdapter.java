/*
 * Room update adapter that rewrites the metric_table row matching a MetricEntity's id, serializing
 * its Metric to JSON the same way the ignore-insert adapter does.
 */
package com.sylatix.metric;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.metric.data.database.MetricDatabase;
import com.sylatix.metric.data.model.Metric;

import kotlinx.serialization.json.Json;

import o.NullChecks;

public final class MetricUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final MetricDaoImpl database;

    public MetricUpdateAdapter(MetricDaoImpl metricDaoImpl, MetricDatabase metricDatabase) {
        super(metricDatabase);
        this.database = metricDaoImpl;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means that if the new values clash with another row's unique key, that row is
        // deleted and the update goes ahead.
        return "UPDATE OR REPLACE `metric_table` SET `metric` = ?,`batch_id` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        MetricEntity metricEntity2 = (MetricEntity) obj;
        DatabaseHolder databaseHolder = this.database.converters;
        Metric metric = metricEntity2.metric;
        if (metric == null) {
            throw NullChecks.attachCaller(new NullPointerException(NullChecks.parameterMessage("value")), NullChecks.class.getName());
        }
        sqlStatement.bindString(1, Json.Default.encodeToString(Metric.Companion.serializer(), metric));
        Long l = metricEntity2.batchId;
        if (l == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindLong(2, l.longValue());
        }
        // The id goes into both the SET list and the WHERE clause; the two values are equal, so
        // the row keeps its id, for example id 12 updates row 12 in place.
        sqlStatement.bindLong(3, metricEntity2.id);
        sqlStatement.bindLong(4, metricEntity2.id);
    }
}
