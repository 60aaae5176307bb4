/*
 * Room insertion adapter that stores each MetricEntity in metric_table, with the Metric encoded as
 * a JSON string and the batch id and id bound as integers.
 */
package com.sylatix.metric;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.metric.data.database.MetricDatabase;
import com.sylatix.metric.data.model.Metric;

import kotlinx.serialization.json.Json;

import o.zzfr;

/**
 * Insert Adapter for {@link MetricEntity}
 */
public final class MetricInsertAdapter extends EntityInsertionAdapter<Object> {
    public final MetricDaoImpl daoHolder;

    public MetricInsertAdapter(MetricDaoImpl daoHolder, MetricDatabase database) {
        super(database);
        this.daoHolder = daoHolder;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE lets a new row replace any row it conflicts with on a key, and nullif turns a
        // bound id of 0 into NULL.
        return "INSERT OR REPLACE INTO `metric_table` (`metric`,`batch_id`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        MetricEntity entity = (MetricEntity) item;
        DatabaseHolder converters = daoHolder.converters;
        Metric metric = entity.metric;
        // A null metric throws before any placeholder is bound.
        if (metric == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
        }
        // Json.Default with the Metric companion serializer produces the text stored in the metric
        // column.
        statement.bindString(1, Json.Default.encodeToString(Metric.Companion.serializer(), metric));
        if (entity.batchId == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, entity.batchId);
        }
        statement.bindLong(3, entity.id);
    }
}
