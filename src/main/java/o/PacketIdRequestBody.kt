/*
 * Holds the two strings that Gson writes under the aliasDeviceId and packetId keys of a request
 * body, and gives the class value equality over both.
 */
package o

import com.google.gson.annotations.SerializedName

class PacketIdRequestBody(
    @field:SerializedName("aliasDeviceId") private val deviceAliasId: String,
    @field:SerializedName("packetId") private val packetId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PacketIdRequestBody) return false

        if (this.deviceAliasId != other.deviceAliasId) return false
        if (this.packetId != other.packetId) return false

        return true
    }

    /**
     * Folds both hashes as 31*h(deviceAliasId)+h(packetId), wrapping on Int overflow; for "a" and
     * "b" that is 31*97+98 = 3105.
     */
    override fun hashCode(): Int {
        var result = this.deviceAliasId.hashCode()
        result = result * 31 + this.packetId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PacketIdRequestBody(deviceAliasId=${this.deviceAliasId}, packetId=${this.packetId})"
    }
}
