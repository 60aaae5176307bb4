/*
 * Records one inclusive-ID metric batch by upload id and uuid, with its batch state and upload and
 * sync times kept as text.
 */
package o

import com.sylatix.compass.data.datasource.local.entity.InclusiveIdMetricBatchState

import java.time.OffsetDateTime

data class InclusiveIdMetricBatchEntity(
    @JvmField val uploadId: String,
    @JvmField val uuid: String,
    @JvmField val state: InclusiveIdMetricBatchState,
    @JvmField val uploadedAt: String,
    @JvmField val syncedAt: String?
) {
    /**
     * A new batch starts as UPLOADED_TO_PLATFORM, with uploadedAt set to the current time as an
     * ISO-8601 offset string and syncedAt null.
     */
    constructor(uploadId: String, uuid: String) : this(
        uploadId,
        uuid,
        InclusiveIdMetricBatchState.UPLOADED_TO_PLATFORM,
        uploadedAt = OffsetDateTime.now().toString(),
        null
    )
}
