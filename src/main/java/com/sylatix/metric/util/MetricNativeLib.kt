/*
 * Loads the metric-lib native library the first time the companion is used, then exposes
 * getMetricKey from it.
 */
package com.sylatix.metric.util

abstract class MetricNativeLib {
    companion object {

        init {
            System.loadLibrary("metric-lib")
        }

        @JvmStatic
        external fun getMetricKey(): String
    }
}
