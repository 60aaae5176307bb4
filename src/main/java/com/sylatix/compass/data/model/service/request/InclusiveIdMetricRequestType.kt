/*
 * Two request kinds whose string form is the lowercased name, so METRIC prints as "metric".
 */
package com.sylatix.compass.data.model.service.request

enum class InclusiveIdMetricRequestType() {
    METRIC, ERROR;

    override fun toString(): String {
        return super.toString().lowercase()
    }
}
