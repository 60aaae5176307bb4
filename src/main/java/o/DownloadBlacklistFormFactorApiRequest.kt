/*
 * Carries the body of a request for blacklisted form factors: a device alias, the last id already
 * processed and a form-factor type, which Gson writes under the keys aliasDeviceId, id and type.
 */
package o

import com.google.gson.annotations.SerializedName

class DownloadBlacklistFormFactorApiRequest(
    @field:SerializedName("aliasDeviceId")
    private val aliasDeviceId: String,
    @field:SerializedName("id")
    private val lastProcessedId: Long?,
    @field:SerializedName("type")
    private val formFactorType: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadBlacklistFormFactorApiRequest) return false

        if (aliasDeviceId != other.aliasDeviceId) return false
        if (lastProcessedId != other.lastProcessedId) return false
        if (formFactorType != other.formFactorType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = aliasDeviceId.hashCode()
        // A null lastProcessedId contributes 0, so two requests without an id hash alike, matching
        // equals; 31 is the usual multiplier for folding field hashes together.
        result = 31 * result + (lastProcessedId?.hashCode() ?: 0)
        result = 31 * result + formFactorType.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadBlacklistFormFactorApiRequest(aliasDeviceId=$aliasDeviceId, lastProcessedId=$lastProcessedId, formFactorType=$formFactorType)"
    }
}
