/*
 * Holds one consumer device's account identifiers, auth methods, optional PIN hash, private GUID,
 * biometric template pairs and version number. Equality, hashing and text output are written out
 * by hand so that the PIN hash is compared, hashed and printed by its bytes rather than by array
 * reference.
 */
package o

data class ConsumerDeviceProfile(
    val consumerDeviceNumber: String,
    val cpAccountId: String,
    val rId: String,
    val authMethods: AuthMethods,
    val pinHash: ByteArray?,
    val privateGuid: String?,
    val bioDataModel: List<Pair<app.IIDAdvanceModality, ByteArray>>,
    val version: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ConsumerDeviceProfile
        if (consumerDeviceNumber != other.consumerDeviceNumber) return false
        if (cpAccountId != other.cpAccountId) return false
        if (rId != other.rId) return false
        if (authMethods != other.authMethods) return false
        // PIN hashes are equal when both are null or both hold the same bytes; one null and one
        // set are unequal.
        if (pinHash != null) {
            if (other.pinHash == null) return false
            if (!pinHash.contentEquals(other.pinHash)) return false
        } else if (other.pinHash != null) return false
        if (privateGuid != other.privateGuid) return false
        if (bioDataModel != other.bioDataModel) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        // Built from the same fields as equals, with contentHashCode for the PIN so that equal
        // bytes give equal hashes; each null field adds 0, and the arithmetic wraps on overflow.
        var result = consumerDeviceNumber.hashCode()
        result = 31 * result + cpAccountId.hashCode()
        result = 31 * result + rId.hashCode()
        result = 31 * result + authMethods.hashCode()
        result = 31 * result + (pinHash?.contentHashCode() ?: 0)
        result = 31 * result + (privateGuid?.hashCode() ?: 0)
        result = 31 * result + bioDataModel.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String {
        // The PIN bytes print as a list such as [1, 2]; the leading label is fixed text and is not
        // taken from the class name.
        return "ConsumerDeviceCPKUserProfile(consumerDeviceNumber=$consumerDeviceNumber, cpAccountId=$cpAccountId, rId=$rId, authMethods=$authMethods, pinHash=${pinHash?.contentToString()}, privateGuid=$privateGuid, bioDataModel=$bioDataModel, version=$version)"
    }
}
