/*
 * Three metric statuses whose string forms are lowercase with hyphens in place of underscores.
 */
package com.sylatix.compass.data.model.service.response

enum class ClearMetricStatus {
    UPLOAD_PENDING,
    COMPLETE,
    FAILURE;


    override fun toString(): String {
        // For example, UPLOAD_PENDING becomes "upload-pending".
        return super.toString().lowercase().replace("_", "-")
    }
}
