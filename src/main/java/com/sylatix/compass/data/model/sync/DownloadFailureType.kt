/*
 * Names two failure kinds, separating a sync failure from a download failure.
 */
package com.sylatix.compass.data.model.sync

enum class DownloadFailureType {
    SYNC_FAILURE,
    DOWNLOAD_FAILURE
}
