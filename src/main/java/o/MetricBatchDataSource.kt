package o

/** The local record of the inclusive-id metric batches already uploaded (InclusiveIdMetricsSyncUseCase). */
class MetricBatchDataSource(val batchDao: InclusiveIdMetricBatchDao)
