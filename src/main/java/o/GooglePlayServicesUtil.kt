package o

import com.sylatix.compass.domain.models.token.TokenType

interface GooglePlayServicesUtil {
    /**
     * The first overload also carries device model and a public key list; valueOf below takes only
     * serial, device id and token type.
     */
    fun ReaderException(serialNumber: String, deviceId: String, deviceModel: String, publicKeyList: List<String>, tokenType: TokenType)

    fun valueOf(serialNumber: String, deviceId: String, tokenType: TokenType)
}
