/*
 * Holds four non-null strings that identify an app instance and gives them value semantics. equals
 * and hashCode both use all four fields, so two instances with matching fields are interchangeable
 * as map keys. toString prints each field as name=value in constructor order.
 */
package o

class Feature
(private val appId: String, private val jwtIntegrityKey: String, val raGuid: String, private val instanceId: String) {
    final override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Feature) {
            return false
        }
        // Fields are checked in constructor order, and the first mismatch returns false.
        if ((this.appId != other.appId)) {
            return false
        }
        if ((this.jwtIntegrityKey != other.jwtIntegrityKey)) {
            return false
        }
        if ((this.raGuid != other.raGuid)) {
            return false
        }
        if ((this.instanceId != other.instanceId)) {
            return false
        }
        return true
    }

    final override fun hashCode(): Int {
        // The running hash is multiplied by 31 before each field is added, and Int overflow wraps
        // silently. For example, field hashes 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810.
        return ((appId.hashCode() * 31 + jwtIntegrityKey.hashCode()) * 31 + raGuid.hashCode()) * 31 + instanceId.hashCode()
    }

    final override fun toString(): String {
        return java.lang.StringBuilder("AppInstanceDetail(appId=").append(appId).append(", jwtIntegrityKey=").append(jwtIntegrityKey).append(", raGuid=").append(raGuid).append(", instanceId=").append(instanceId).append(")").toString()
    }
}
