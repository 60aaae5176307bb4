/*
 * Gson-mapped token reply; cin and sessionId are private, so only accessToken is read from
 * outside.
 */
package o

import com.google.gson.annotations.SerializedName

data class AccessTokenResponse(
    @field:SerializedName("cin")
    private var cin: String,
    @field:SerializedName("sessionId")
    private var sessionId: String,
    @field:SerializedName("accessToken")
    var accessToken: String,
)
