/*
 * Gson-mapped response body with four nullable string fields, value equality over all four and a
 * matching hash.
 */
package o

import com.google.gson.annotations.SerializedName

class SdCreationAnswer {
    @field:SerializedName("cpDeviceId")
    @JvmField
    var cpDeviceId: String? = null

    @field:SerializedName("aliasDeviceId")
    @JvmField
    var aliasDeviceId: String? = null

    @field:SerializedName("appSecret")
    @JvmField
    var appSecret: String? = null

    @field:SerializedName("maCompassGuid")
    @JvmField
    var maCompassGuid: String? = null

    /**
     * Compares all four fields with ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdCreationAnswer) return false
        if (cpDeviceId != other.cpDeviceId) return false
        if (aliasDeviceId != other.aliasDeviceId) return false
        if (appSecret != other.appSecret) return false
        if (maCompassGuid != other.maCompassGuid) return false
        return true
    }

    /**
     * A null field contributes zero to the hash.
     */
    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31; if only maCompassGuid is set,
        // the hash is just its hash.
        return (((cpDeviceId?.hashCode() ?: 0) * 31 + (aliasDeviceId?.hashCode() ?: 0)) * 31 + (appSecret?.hashCode() ?: 0)) * 31 +
            (maCompassGuid?.hashCode() ?: 0)
    }

    /**
     * Prints all four fields under the label DeviceActivationResponseBody, reading cpDeviceId
     * through valueOfCp.
     */
    override fun toString(): String {
        return "DeviceActivationResponseBody(cpDeviceId=$valueOfCp, aliasDeviceId=${aliasDeviceId}, appSecret=$appSecret, maCompassGuid=$maCompassGuid)"
            .replace("\$valueOfCp", "")
    }

    /**
     * Getter that returns cpDeviceId.
     */
    private val valueOfCp: String?
        get() = cpDeviceId
}
