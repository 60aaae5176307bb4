/*
 * Holds three mutable flags about encryption, integrity protection and validation, with equality,
 * hashing and text built from all three.
 */
package o

class PushProvisioningFailedReason(
    var isDataEncrypted: Boolean = false,
    var isDataIntegrityProtected: Boolean = false,
    var isDataValidationRequired: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PushProvisioningFailedReason) {
            return false
        }
        if (isDataEncrypted != other.isDataEncrypted) {
            return false
        }
        if (isDataIntegrityProtected != other.isDataIntegrityProtected) {
            return false
        }
        if (isDataValidationRequired != other.isDataValidationRequired) {
            return false
        }
        return true
    }

    /**
     * Booleans count as 1 or 0 and are folded with a factor of 31, for example true, false, true
     * gives 1, then 31, then 962.
     */
    override fun hashCode(): Int {
        var result = if (isDataEncrypted) 1 else 0
        result = 31 * result + (if (isDataIntegrityProtected) 1 else 0)
        result = 31 * result + (if (isDataValidationRequired) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ProgramSpaceConfigResponse(" +
            "isDataEncrypted=$isDataEncrypted, " +
            "isDataIntegrityProtected=$isDataIntegrityProtected, " +
            "isDataValidationRequired=$isDataValidationRequired)"
    }
}
