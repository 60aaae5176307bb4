/*
 * Value pair of an app id and a fingerprint, with equality, hashing and text form all based on
 * both fields.
 */
package app

class AppInfoModel (
    @JvmField val appId: String,
    @JvmField val appFingerprint: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfoModel) return false
        return appId == other.appId && appFingerprint == other.appFingerprint

    }

    /**
     * The id hash times 31 plus the fingerprint hash gives equal objects equal hashes, as equals
     * requires.
     */
    override fun hashCode(): Int = appId.hashCode() * 31 + appFingerprint.hashCode()

    override fun toString(): String = StringBuilder("AppInfoModel(appId=").append(appId)
        .append(", appFingerprint=").append(appFingerprint)
        .append(")").toString()
}
