/*
 * A mutable request pairing a consumer device number with a QR status, compared and hashed by
 * value over both fields.
 */
package o

import com.sylatix.compass.domain.models.CpQrStatus

// The no-argument constructor leaves both fields unset.
class ExtraAraRuleRequest() {
    var consumerDeviceNumber: String? = null
    var status: CpQrStatus? = null

    /**
     * This constructor takes non-null values, but both properties can still be set to null later.
     */
    constructor(consumerDeviceNumber: String, status: CpQrStatus) : this() {
        this.consumerDeviceNumber = consumerDeviceNumber
        this.status = status
    }

    /**
     * Both fields are mutable, so changing one after using the instance as a hash key changes its
     * hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtraAraRuleRequest) return false
        if (consumerDeviceNumber != other.consumerDeviceNumber) return false
        return status == other.status
    }

    override fun hashCode(): Int {
        // Unset fields hash as zero.
        return (consumerDeviceNumber?.hashCode() ?: 0) * 31 + (status?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // The label is fixed text, not the class name.
        return "CpConsumerDeviceData(consumerDeviceNumber=$consumerDeviceNumber, status=$status)"
    }
}
