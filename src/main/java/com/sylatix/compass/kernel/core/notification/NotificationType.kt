/*
 * Lists two notification kinds: data sync download and log file upload.
 */
package com.sylatix.compass.kernel.core.notification

/**
 * @suppress
 */
enum class NotificationType {
    DATA_SYNC_DOWNLOAD,
    UPLOAD_LOG_FILE
}
