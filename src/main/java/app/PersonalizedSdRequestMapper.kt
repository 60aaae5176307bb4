package app

import com.sylatix.compass.data.model.service.request.PacketStatus
import java.io.StringReader

class PersonalizedSdRequestMapper(
    private val contentCryptoService: ContentCryptoService,
) {

    fun map(input: PacketPayload): PersonalizedSdRequest {
        val content = contentCryptoService.decrypt(input.encryptedContent)
        return PersonalizedSdRequest(
            status = PacketStatus.PACKAGED,
            packageSize = 1,
            binaryTaxonomy = input.contentType,
            url = input.contentUrl,
            packageVersion = input.contentVersion,
            packageId = input.requestId,
            sequence = input.sequenceNumber,
            checksum = input.checksum,
            configList = arrayListOf(content?.let {
                JsonMapper().fromJson(
                    StringReader(it),
                    AdapterCache.get(ProdConfigListToken().type)
                ) as ProdConfig?
            })
        )
    }

    class ProdConfigListToken : AdapterCache<ProdConfig>()
}
