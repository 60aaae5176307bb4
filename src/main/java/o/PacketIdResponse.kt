package o

import com.google.gson.annotations.SerializedName

class PacketIdResponse {

    @JvmField
    @field:SerializedName("packetId")
    var packetId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PacketIdResponse) return false
        if (packetId != other.packetId) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to zero, consistent with equals, which treats two
        // nulls as equal.
        return packetId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PacketIdResponse(packetId=$packetId)"
    }

}
