/*
 * Converts a PushProvisioningFailedReason to and from a JSON string with Gson. Both static
 * functions build a fresh Gson for each call and pass an explicit type token.
 */
package o

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylatix.compass.domain.models.CryptoException
import java.io.StringReader

internal class JsonCodec(private val contentCryptoService: ContentCryptoService) {

    companion object {
        @JvmStatic
        fun fromJson(json: String?): PushProvisioningFailedReason? =
            try {
                val type = object : TypeToken<PushProvisioningFailedReason>() {}.type
                val gson = Gson()
                val typeToken = TypeToken.get(type)
                // A null json string returns null without any parsing.
                json?.let {
                    gson.fromJson(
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
                // The type token makes Gson serialize against the declared class instead of the
                // runtime class.
                val type = object : TypeToken<PushProvisioningFailedReason>() {}.type
                // A null reason is still passed to toJson rather than short-circuited here.
                Gson().toJson(reason, type)
            } catch (exception: CryptoException) {
                null
            }
    }
}
