package com.sylatix.metric;

import androidx.room.RoomDatabase;

import com.sylatix.metric.data.database.MetricDatabase;

/**
 * DAO over the metric database. Each instance owns its own DatabaseHolder and keeps its batch
 * insert adapter.
 */
public final class MetricDaoImpl extends MetricDao2 {
    public final BatchInsertAdapter batchInsertAdapter;
    public final DatabaseHolder converters = new DatabaseHolder();
    public final RoomDatabase database;

    public MetricDaoImpl(MetricDatabase metricDatabase) {
        this.database = metricDatabase;
        new MetricInsertAdapter(this, metricDatabase);
        this.batchInsertAdapter = new BatchInsertAdapter(this, metricDatabase);
        new MetricDeleteAdapter(metricDatabase);
        new MetricUpdateAdapter(this, metricDatabase);
    }
}
