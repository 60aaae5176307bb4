/*
 * Lists the two states a metric batch can be in: uploaded to the platform, or synced.
 */
package com.sylatix.compass.data.datasource.local.entity

enum class InclusiveIdMetricBatchState {
    UPLOADED_TO_PLATFORM,
    SYNCED,
}
