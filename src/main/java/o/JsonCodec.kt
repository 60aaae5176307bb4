package o

import com.sylatix.compass.domain.models.CryptoException
import java.io.StringReader

internal class JsonCodec(private val contentCryptoService: ContentCryptoService) {

    companion object {
        @JvmStatic
        fun fromJson(json: String?): PushProvisioningFailedReason? =
            try {
                val type = object : `personalize$lambda$0`<PushProvisioningFailedReason>() {}.type
                val gson = `getClientInfo$sec_client_core_release`()
                val typeToken = `personalize$lambda$0`.get(type)
                // A null json returns null without parsing.
                json?.let {
                    gson.valueOf(
                        StringReader(it),
                        typeToken
                    ) as PushProvisioningFailedReason?
                }
            } catch (exception: CryptoException) {
                null
            }

        @JvmStatic
        fun toJson(reason: PushProvisioningFailedReason?): String? =
            try {
                val type = object : `personalize$lambda$0`<PushProvisioningFailedReason>() {}.type
                // A null reason is still passed to valueOf rather than short-circuited here.
                `getClientInfo$sec_client_core_release`().valueOf(reason, type)
            } catch (exception: CryptoException) {
                null
            }
    }
}
