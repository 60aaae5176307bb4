package o

/** The inclusive-id metric DAO of the kernel database; the metric batches themselves are kept by [InclusiveIdMetricBatchDao]. */
interface InclusiveIdMetricDao
