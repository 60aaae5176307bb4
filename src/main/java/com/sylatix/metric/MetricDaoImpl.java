/*
 * Room-backed MetricDao2 holding the RoomDatabase, a DatabaseHolder and a MetricInsertAdapter; the
 * constructor also builds ignore-insert, delete and update adapters, passing this object to those
 * that read its converters field.
 */
package com.sylatix.metric;

import androidx.room.RoomDatabase;

import com.sylatix.metric.data.database.MetricDatabase;

public final class MetricDaoImpl extends MetricDao2 {
    public final MetricInsertAdapter insertionAdapter;
    public final DatabaseHolder converters = new DatabaseHolder();
    public final RoomDatabase database;

    public MetricDaoImpl(MetricDatabase metricDatabase) {
        this.database = metricDatabase;
        new MetricIgnoreInsertAdapter(this, metricDatabase);
        this.insertionAdapter = new MetricInsertAdapter(this, metricDatabase);
        new MetricDeleteAdapter(metricDatabase);
        new MetricUpdateAdapter(this, metricDatabase);
    }
}
