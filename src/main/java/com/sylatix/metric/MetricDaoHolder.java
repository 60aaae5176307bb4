/*
 * Wraps a MetricDao2 after rejecting a null one through NullChecks in the constructor.
 */
package com.sylatix.metric;

import o.NullChecks;

public final class MetricDaoHolder {
    public final MetricDao2 metricDao;

    public MetricDaoHolder(MetricDao2 metricDao) {
        super();
        if (metricDao == null) {
            NullChecks.throwParameterIsNull("metricDao");
        }
        this.metricDao = metricDao;
    }
}
