/*
 * Gson-mapped holder for one list of consumer device numbers; equality, hashing and the text form
 * all derive from that list.
 */
package o

import com.google.gson.annotations.SerializedName

class FormFactorStatusResponse {

    @field:SerializedName("consumerDeviceNumber")
    private var consumerDeviceNumber: List<String>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormFactorStatusResponse) return false
        // List equality holds when both lists are null or have the same elements in the same
        // order.
        return consumerDeviceNumber == other.consumerDeviceNumber
    }

    /**
     * A null consumerDeviceNumber hashes to 0,
     * consistent with equals accepting two nulls.
     */
    override fun hashCode(): Int = consumerDeviceNumber?.hashCode() ?: 0

    override fun toString(): String = "FormFactorStatusResponse(consumerDeviceNumber=$consumerDeviceNumber)"
}
