/*
 * Handles a program-space key exchange request, with the host delegate's exchange key use case as
 * receiver. It validates the reliant app guid and instance id against the stored app instance,
 * then finds or creates a key pair under a token id derived from the app guid. It stores the
 * client's encoded public key for that app and returns the kernel public key. A validation failure
 * or a missing key returns a response that carries only an error code.
 */
package o

import com.sylatix.compass.model.KeyExchange
import com.sylatix.compass.model.KeyExchangeRequest
import com.sylatix.compass.model.KeyExchangeResponse
import java.security.PublicKey
import o.ValidationResult as ValidationError

class KeyExchangeTask constructor(
    private val request: KeyExchangeRequest,
    private val host: RegistrationHost,
) {
    suspend fun run(): KeyExchangeResponse {
        // The nested with blocks let the code use the use case's data sources and the request's
        // fields without qualifiers.
        with(host.delegate().exchangeKeyUseCase.value) {
            with (request) {
                return when (type) {
                    KeyExchange.PROGRAM_SPACE -> {
                        Logger.log(
                            "ExchangeKeyUseCase",
                            "Request appGuid:$reliantAppGuid appInstanceId:$reliantAppInstanceId type:$type"
                        )

                        // Obtain app instance details and validate the request against them
                        val validator = KeyExchangeValidator()
                        validator.rules.add(AppGuidRule(reliantAppGuid))
                        validator.rules.add(AppInstanceIdRule(reliantAppInstanceId))
                        // This may be null, and the two later rules receive the possibly null
                        // entity or its guid.
                        val appInstanceDetailEntity = appInstanceDataSource.getByInstanceId(reliantAppInstanceId)
                        validator.rules.add(AppInstanceRegisteredRule(appInstanceDetailEntity))
                        validator.rules.add(AppGuidMatchRule(appInstanceDetailEntity?.raGuid, reliantAppGuid))
                        val validationResult = validator.validate()
                        // Any nonzero error code stops the exchange before a key is read or
                        // created, and only that code is returned.
                        if (validationResult.errorCode != 0) {
                            Logger.log("ExchangeKeyUseCase", CommonUtils.toLogMessage(validationResult as ValidationError))
                            return KeyExchangeResponse(errorCode = validationResult.errorCode)
                        }

                        val tokenId = TokenIds.tokenId(reliantAppGuid)
                        var publicKey = requestIdTokenKeysDataSource.getKeyPair(tokenId)?.public

                        // Generate the key pair when none exists yet for this app
                        if (publicKey == null) {
                            requestIdTokenKeysDataSource.createKeyPair(tokenId)
                            // The key is read back after creation; if there is still no public
                            // key, error 106 is returned and the client key is not saved.
                            publicKey = requestIdTokenKeysDataSource.getKeyPair(tokenId)?.public
                            if (publicKey == null) {
                                return KeyExchangeResponse(errorCode = 106)
                            }
                        }

                        // Save the client's public key for the reliant app
                        clientDataSource.save(
                            encodecClientPublicKey.encodeToString(clientPublicKey as PublicKey)!!,
                            reliantAppGuid
                        )
                        KeyExchangeResponse(kernelEncPublicKey = publicKey)
                    }
                }
            }
        }
    }
}
