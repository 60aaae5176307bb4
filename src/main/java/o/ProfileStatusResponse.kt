/*
 * Holds a profile status reply for Gson, with an optional error read from the JSON field "Error"
 * and an optional status read from "status".
 */
package o

import com.google.gson.annotations.SerializedName
import com.sylatix.compass.data.model.service.response.RemotePacketStatusResponse

class ProfileStatusResponse {

    @JvmField
    @field:SerializedName("Error")
    var error: ResponseError? = null

    @JvmField
    @field:SerializedName("status")
    var status: RemotePacketStatusResponse? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileStatusResponse) return false
        if (status !== other.status) return false
        if (error != other.error) return false
        return true
    }

    /**
     * Combines the parts as status hash times 31 plus error hash; with both fields null this gives
     * 0 * 31 + 0 = 0.
     */
    override fun hashCode(): Int {
        // A null status hashes to 0. A null error hashes to 0.
        return (status?.hashCode() ?: 0) * 31 + error.hashCode()
    }

    override fun toString(): String {
        return "ProfileStatusResponse(status=$status, error=$error)"
    }

}
