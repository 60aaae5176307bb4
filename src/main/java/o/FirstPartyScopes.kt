/*
 * Holds an order string and a vendor string for face, fingerprint, left palm and right palm, each
 * of which may be null. The class compares by value: equals needs all eight fields to match, and
 * hashCode mixes the same eight fields, so equal instances hash alike. toString prints every field
 * as name=value.
 */
package o

class FirstPartyScopes
(val faceOrder: String?, val faceVendor: String?, val fingerprintOrder: String?, val fingerprintVendor: String?, val leftPalmOrder: String?, val rightPalmOrder: String?, val leftPalmVendor: String?, val rightPalmVendor: String?) {
    final override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FirstPartyScopes) {
            return false
        }
        // Kotlin's != on nullable strings is null-safe, so two nulls count as equal, and null
        // never equals a string.
        if ((this.faceOrder != other.faceOrder)) {
            return false
        }
        if ((this.faceVendor != other.faceVendor)) {
            return false
        }
        if ((this.fingerprintOrder != other.fingerprintOrder)) {
            return false
        }
        if ((this.fingerprintVendor != other.fingerprintVendor)) {
            return false
        }
        if ((this.leftPalmOrder != other.leftPalmOrder)) {
            return false
        }
        if ((this.rightPalmOrder != other.rightPalmOrder)) {
            return false
        }
        if ((this.leftPalmVendor != other.leftPalmVendor)) {
            return false
        }
        if ((this.rightPalmVendor != other.rightPalmVendor)) {
            return false
        }
        return true
    }

    final override fun hashCode(): Int {
        // A null field adds 0, so an instance with every field null hashes to 0. If only
        // rightPalmVendor is set with hash 5, the result is 5. If only faceOrder is set with hash
        // 5, the result is 5*31^7 wrapped to Int.
        return ((((((((faceOrder?.hashCode() ?: 0) * 31 + (faceVendor?.hashCode() ?: 0)) * 31 + (fingerprintOrder?.hashCode() ?: 0)) * 31 + (fingerprintVendor?.hashCode() ?: 0)) * 31 + (leftPalmOrder?.hashCode() ?: 0)) * 31 + (rightPalmOrder?.hashCode() ?: 0)) * 31 + (leftPalmVendor?.hashCode() ?: 0)) * 31) + (rightPalmVendor?.hashCode() ?: 0)
    }

    final override fun toString(): String {
        // A null field appears as the text null, since StringBuilder.append on a null String
        // appends those four characters.
        return java.lang.StringBuilder("ModalityMetaDataModel(faceOrder=").append(faceOrder).append(", faceVendor=").append(faceVendor).append(", fingerprintOrder=").append(fingerprintOrder).append(", fingerprintVendor=").append(fingerprintVendor).append(", leftPalmOrder=").append(leftPalmOrder).append(", rightPalmOrder=").append(rightPalmOrder).append(", leftPalmVendor=").append(leftPalmVendor).append(", rightPalmVendor=").append(rightPalmVendor).append(")").toString()
    }
}
