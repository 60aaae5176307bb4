package com.sylatix.metric.domain.manager.metric

import com.sylatix.metric.data.model.Metric
import com.sylatix.metric.data.model.MetricContainer
import o.toArrayList as MetricBatches
import o.`Clock$_CC` as Single

/**
 * Stores metrics and groups them into named batches. Everything except saveMetric and
 * createBatches returns a Single.
 */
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
