/*
 * Room insertion adapter that writes a MetricEntity into metric_table, storing its Metric as JSON
 * text and keeping any existing row on conflict.
 */
package com.sylatix.metric;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.metric.data.database.MetricDatabase;
import com.sylatix.metric.data.model.Metric;

import kotlinx.serialization.json.Json;

import o.NullChecks;

public final class MetricIgnoreInsertAdapter extends EntityInsertionAdapter<Object> {
    public final MetricDaoImpl database;

    public MetricIgnoreInsertAdapter(MetricDaoImpl metricDaoImpl, MetricDatabase metricDatabase) {
        super(metricDatabase);
        this.database = metricDaoImpl;
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that clashes with an existing one instead of failing, and nullif
        // turns an id of 0 into NULL so SQLite assigns the id.
        return "INSERT OR IGNORE INTO `metric_table` (`metric`,`batch_id`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        MetricEntity metricEntity2 = (MetricEntity) obj;
        DatabaseHolder databaseHolder = this.database.converters;
        Metric metric = metricEntity2.metric;
        // A null metric cannot be encoded, so it becomes a NullPointerException naming the value.
        if (metric == null) {
            throw NullChecks.attachCaller(new NullPointerException(NullChecks.parameterMessage("value")), NullChecks.class.getName());
        }
        sqlStatement.bindString(1, Json.Default.encodeToString(Metric.Companion.serializer(), metric));
        Long l = metricEntity2.batchId;
        // A missing batchId is stored as SQL NULL rather than as 0.
        if (l == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindLong(2, l.longValue());
        }
        sqlStatement.bindLong(3, metricEntity2.id);
    }
}
