package o

/**
 * Clear Metrics List Wrapper for GSON deserialization
 */
class ClearMetricListWrapper : `personalize$lambda$0`<MutableList<String>>()
