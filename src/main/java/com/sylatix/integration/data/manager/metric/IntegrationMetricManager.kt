/*
 * Declares callback-based metric access: fetching batches, reading metrics for given uuids, and
 * clearing them, reporting an Int.
 */
package com.sylatix.integration.data.manager.metric

import com.sylatix.utils_data.SdkCallback

interface IntegrationMetricManager {
    fun getBatches(size: Int, callback: SdkCallback<List<String>>)
    fun getMetrics(uuids: List<String>, callback: SdkCallback<List<String>>)
    fun clearMetrics(uuids: List<String>, callback: SdkCallback<Int>)
}
