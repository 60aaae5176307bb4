/*
 * Gson-serialized update check body carrying a version name, an alias device id and a fixed
 * version code, with value equality over all three.
 */
package o

import com.google.gson.annotations.SerializedName

internal class UpdateCheckRequest(
    @field:SerializedName("versionName")
    val versionName: String?,

    @field:SerializedName("aliasDeviceId")
    val aliasDeviceId: String
) {
    /**
     * Fixed rather than passed in, so two requests can differ only in version name and device id.
     */
    @field:SerializedName("versionCode")
    val versionCode: Int = 20607

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateCheckRequest) return false
        if (versionCode != other.versionCode) return false
        if (versionName != other.versionName) return false
        if (aliasDeviceId != other.aliasDeviceId) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the multiply-by-31 scheme, with a null versionName adding 0,
        // which keeps it consistent with equals.
        return (versionCode.hashCode() * 31 + (versionName?.hashCode() ?: 0)) * 31 + aliasDeviceId.hashCode()
    }

    override fun toString(): String {
        return "CPKUpdateCheckRequest(versionCode=$versionCode, versionName=$versionName, aliasDeviceId=$aliasDeviceId)"
    }

}
