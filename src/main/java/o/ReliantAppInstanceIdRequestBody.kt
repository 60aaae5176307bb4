/*
 * Carries four strings that Gson writes under keys equal to their property names, and gives the
 * class value equality over all four.
 */
package o

import com.google.gson.annotations.SerializedName

class ReliantAppInstanceIdRequestBody(
    @field:SerializedName("aliasDeviceId") private val aliasDeviceId: String,
    @field:SerializedName("compassReliantAppGuid") private val compassReliantAppGuid: String,
    @field:SerializedName("applicationId") private val applicationId: String,
    @field:SerializedName("certificateFingerPrint") private val certificateFingerPrint: String
) {
    /**
     * Equal only to another ReliantAppInstanceIdRequestBody whose four strings all match, compared
     * in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReliantAppInstanceIdRequestBody) return false

        if (this.aliasDeviceId != other.aliasDeviceId) return false
        if (this.compassReliantAppGuid != other.compassReliantAppGuid) return false
        if (this.applicationId != other.applicationId) return false
        if (this.certificateFingerPrint != other.certificateFingerPrint) return false

        return true
    }

    /**
     * Folds the four string hashes with multiplier 31, wrapping on Int overflow; equal bodies
     * always hash equally, while swapping two strings usually changes the result.
     */
    override fun hashCode(): Int {
        var result = this.aliasDeviceId.hashCode()
        result = result * 31 + this.compassReliantAppGuid.hashCode()
        result = result * 31 + this.applicationId.hashCode()
        result = result * 31 + this.certificateFingerPrint.hashCode()
        return result
    }

    /**
     * Prints all four values on one line, certificateFingerPrint included.
     */
    override fun toString(): String {
        return "ReliantAppInstanceIdRequestBody(aliasDeviceId=${this.aliasDeviceId}, compassReliantAppGuid=${this.compassReliantAppGuid}, applicationId=${this.applicationId}, certificateFingerPrint=${this.certificateFingerPrint})"
    }
}
