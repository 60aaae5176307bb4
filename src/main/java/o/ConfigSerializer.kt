package o

import com.google.gson.Gson
import o.setClientInfo

class ConfigSerializer(private val contentCryptoService: ContentCryptoService) {

    /**
     * Decrypts the serialized string and converts it to the config object
     * @param configJson   Encrypted serialized value to be converted to object
     */
    fun deserialize(configJson: String): It2Config? {
        val profile = JsonHelper.INSTANCE
        // Input must be the encrypted output of serialize. It is decrypted before parsing, so
        // plain JSON is not accepted.
        val decrypted = contentCryptoService.decrypt(configJson)
        return Gson().fromJson(decrypted, It2Config::class.java)
    }

    /**
     * Serializes the config into a string and encrypts it
     * @param it2Config    Config to be serialized
     * @return  Encrypted serialized String representation of the config
     */
    fun serialize(it2Config: It2Config): String? {
        val profile = JsonHelper.INSTANCE
        val json: String = Gson().let {
            if (it2Config == null)
                it.toJson(setClientInfo.HWType)
            else
                it.toJson(it2Config, it2Config.javaClass)
        }
        // Encrypting is the last step. This is the reverse of deserialize, which decrypts before
        // parsing.
        return contentCryptoService.encrypt(json)
    }

}
