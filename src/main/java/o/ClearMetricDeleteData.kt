package o

/**
 * Model class for clear metric delete data.
 */
data class ClearMetricDeleteData(
    var metrics: String
)
