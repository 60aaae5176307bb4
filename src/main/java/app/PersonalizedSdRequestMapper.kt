/*
 * Turns a PacketPayload into a PersonalizedSdRequest: the content is decrypted and read by Gson as
 * one ProdConfig, which becomes the only cpAccounts entry, and the other payload fields are copied
 * across unchanged.
 */
package app

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylatix.compass.data.model.service.request.PacketStatus
import java.io.StringReader
import o.ContentCryptoService
import o.PacketPayload
import o.PersonalizedSdRequest
import o.ProdConfig

class PersonalizedSdRequestMapper(
    private val contentCryptoService: ContentCryptoService,
) {

    fun map(input: PacketPayload): PersonalizedSdRequest {
        val content = contentCryptoService.decrypt(input.encryptedContent)
        return PersonalizedSdRequest(
            syncStatus = PacketStatus.PACKAGED,
            packetSize = 1,
            createdAt = input.contentType,
            startedSyncingAt = input.contentUrl,
            endedSyncingAt = input.contentVersion,
            packetId = input.requestId,
            failedAttempts = input.sequenceNumber,
            lastFailedAttemptReason = input.checksum,
            cpAccounts = arrayListOf(content.let {
                // ProdConfigListToken resolves to ProdConfig itself, so the decrypted JSON must
                // describe a single object, not an array.
                Gson().fromJson(
                    StringReader(it),
                    TypeToken.get(ProdConfigListToken().type)
                ) as ProdConfig
            })
        )
    }

    class ProdConfigListToken : TypeToken<ProdConfig>()
}
