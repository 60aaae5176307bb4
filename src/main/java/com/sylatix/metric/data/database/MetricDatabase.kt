/*
 * Room database that exposes two DAOs; Room generates the code behind both abstract accessors.
 */
package com.sylatix.metric.data.database

import androidx.room.RoomDatabase

import com.sylatix.metric.BaseDao
import com.sylatix.metric.MetricDao2

abstract class MetricDatabase : RoomDatabase() {
    abstract fun metricDao(): MetricDao2
    abstract fun batchDao(): BaseDao
}
