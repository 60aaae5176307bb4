/*
 * Declares the contract for storing metrics. Metrics are saved one at a time, grouped into named
 * batches sized by an expected byte count, read back as MetricContainer values, serialized to
 * strings and deleted by batch name. Only createBatches signals completion without a result.
 */
package com.sylatix.metric.domain.manager.metric

import com.sylatix.metric.data.model.Metric
import com.sylatix.metric.data.model.MetricContainer
import io.reactivex.rxjava3.core.Completable as MetricBatches
import io.reactivex.rxjava3.core.Single

interface MetricManager {

    fun saveMetric(metric: Metric)

    fun createBatches(expectedSizeInBytes: Int): MetricBatches

    fun serializeMetricContainers(metricsBatches: List<MetricContainer>): Single<List<String>>

    fun serializeMetricContainer(metrics: MetricContainer): Single<String>

    fun getMetricContainer(batchName: String): Single<MetricContainer>

    fun getMetricContainers(batches: List<String>): Single<List<MetricContainer>>

    fun getBatches(): Single<List<String>>

    fun deleteBatches(batches: List<String>): Single<Int>

    fun deleteBatch(batch: String): Single<Int>
}
