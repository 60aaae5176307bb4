package com.sylatix.metric;

import com.sylatix.metric.data.database.MetricDatabase;

import common.EntityAdapter;
import common.SqlStatement;

public final class MetricDeleteAdapter extends EntityAdapter {
    public MetricDeleteAdapter(MetricDatabase metricDatabase) {
        super(metricDatabase);
    }

    @Override
    public final String createQuery() {
        // Rows are matched by id only. The other entity fields do not affect which row is deleted.
        return "DELETE FROM `metric_table` WHERE `id` = ?";
    }

    @Override
    public final void bind(SqlStatement sqlStatement, Object obj) {
        sqlStatement.bindLong(1, ((MetricEntity) obj).id);
    }
}
