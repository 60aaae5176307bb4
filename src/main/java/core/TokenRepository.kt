/*
 * Declares token operations: encoding keys, building and sending packets, fetching a token and a
 * profile with an access token, and saving or clearing a token. Sending and fetching suspend and
 * return Result2.
 */
package core

import o.PacketPayload
import o.Result2
import o.UploadResult

internal interface TokenRepository {

    fun encodeKey(raw: String): String

    /**
     * Creates a new [PacketPayload] from [data].
     */
    fun buildPacket(data: String): PacketPayload

    suspend fun sendPacket(packet: PacketPayload): Result2<UploadResult>

    suspend fun fetchToken(): Result2<String>

    suspend fun fetchProfile(accessToken: String): Result2<UserProfile>

    suspend fun saveToken(value: String)

    fun clearToken(key: String)
}
