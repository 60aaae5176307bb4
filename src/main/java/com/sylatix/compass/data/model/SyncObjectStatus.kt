/*
 * Lists the four processing states a sync object can be in.
 */
package com.sylatix.compass.data.model

enum class SyncObjectStatus {
    NON_PROCESSED,

    PROCESSED,

    PROCESSING_FAILED,

    ACKNOWLEDGED
}
