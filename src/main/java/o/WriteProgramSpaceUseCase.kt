/*
 * Handles a request to write caller-supplied data into a card's program space, running a fixed
 * sequence of stages. The request is validated first. Next, the JWT is verified with the key
 * stored for the reliant app. The token's schema configuration is then checked against the
 * program's stored one. The payload is RSA-decrypted if the configuration says it is encrypted,
 * and then re-encrypted with AES-GCM under the data key from the secure settings store. Finally
 * the result is written to the card. Any stage that fails stops the sequence, reports the result,
 * saves a FAILED audit entry with its code and returns a Failure. Only a successful card write is
 * audited as SUCCESS.
 */
package o

import com.google.gson.Gson
import com.sylatix.compass.jwt.CompassEncodedKeySpec
import com.sylatix.compass.kernel.core.report.AuditLogsUtils
import com.sylatix.compass.model.card.ApplicationDataBlock
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.programspace.SchemaConfigurations
import com.sylatix.compass.model.programspace.TokenData
import com.sylatix.compass.model.programspace.WriteProgramSpaceDataRequest
import com.sylatix.compass.model.programspace.WriteProgramSpaceDataResponse
import javax.crypto.spec.SecretKeySpec
import o.ApiResult.Failure
import o.ApiResult.Success
import o.AppLogger as Log

/**
 * Constructor parameters without val are only handed on to CardOperationUseCase; those declared
 * private val are used directly by the stages in this class.
 */
class WriteProgramSpaceUseCase(
        cardRepository: CardRepository,
        programInfoDataService: ProgramInfoDataService,
        private val commonCardValidator: CommonCardValidator,
        programConfigRepository: ProgramConfigRepository,
        private val cryptoRepository: CryptoRepository,
        dataServiceProvider: DataServiceProvider,
        private val storageService: SecureSettingsStore,
        private val compassEncodedKeySpec: CompassEncodedKeySpec,
        private val encodeUtils: EncodeUtils,
        private val auditReportingLogsRepository: AuditReportingLogsRepository,
        kpiReportingLogsRepository: KpiReportingLogsRepository,
        private val deviceConfigDataService: DeviceConfigDataService
) : CardOperationUseCase(cardRepository, programInfoDataService, programConfigRepository, dataServiceProvider, kpiReportingLogsRepository) {

    companion object {
        private const val TAG = "WriteProgramSpaceUseCase"
        /**
         * Each message becomes the ValidationResult message of its stage, and later stages also
         * copy it into the audit entry through result.message.
         */
        private const val JWT_AUTH_FAIL_MSG = "Jwt verification failed"
        private const val INVALID_CONF_MSG = "Invalid configurations"
        private const val DATA_DECRYPT_FAIL_MSG = "Data decryption failed"
        private const val SD_ENC_FAIL_MSG = "Symmetric Encryption Failed"
    }

    /**
     * Processes a request to write data to program space.
     *
     * @param request The WriteProgramSpaceDataRequest containing the data to be written
     * @return ApiResult containing the WriteProgramSpaceDataResponse
     * @see WriteProgramSpaceDataRequest for the structure of the program space data
     */
    suspend fun writeProgramSpaceData(
            request: WriteProgramSpaceDataRequest,
            cardKeyData: CardKeyData = CardKeyData()
    ): ApiResult<WriteProgramSpaceDataResponse> {

        // Logs a copy of the request whose data is replaced by its masked form, so the raw token
        // does not reach the info log; the !! throws if masked() returns null.
        Log.i(TAG, "Request: ${request.copy(data = request.data.masked()!!)}")
        // This CardRequest is the one every later reportResult call and the final card write use.
        val cardRequest = request.toCardRequest()

        /* check pre-process validation */
        validateRequest(cardRequest, true, cardKeyData).also {
            // A code of 0 means validation passed and takeIf yields null; any other code is
            // reported and audited with a null schema version, because no configuration has been
            // read yet.
            it.takeIf { it.code != 0 }
                    ?.let {
                        reportResult(cardRequest, it, false, true)
                        auditReportingLogsRepository.saveLog(
                                AuditLogsUtils.createAuditLogEntry(
                                        AuditLogsUtils.SaveAuditLogsRequest(
                                                request.programGuid,
                                                request.reliantAppGuid,
                                                null,
                                                "WRITE_PROGRAM_SPACE_DATA",
                                                "FAILED",
                                                "Request Validation Failed",
                                                deviceConfigDataService.deviceConfigDao.getEntity()?.aliasDeviceId.toString(),
                                                it.code.toString()
                                        )
                                )
                        )
                        // Returns from writeProgramSpaceData itself, not just from the lambda,
                        // because let and also are inline.
                        return it.toFailure()
                    }
        }

        /* authenticate caller & extract encrypted packet */
        val dataTokenServer = verifyJwt(request.data, request.reliantAppGuid) ?: run {
            // verifyJwt returns null in several cases: an unknown app, a bad signature, a missing
            // payload, or any exception. All of these map to the same code 552 with the JWT
            // message.
            return ValidationResult(
                    552,
                    JWT_AUTH_FAIL_MSG
            ).also {
                reportResult(cardRequest, it, false, true)
                auditReportingLogsRepository.saveLog(
                        AuditLogsUtils.createAuditLogEntry(
                                AuditLogsUtils.SaveAuditLogsRequest(
                                        request.programGuid,
                                        request.reliantAppGuid,
                                        null,
                                        "WRITE_PROGRAM_SPACE_DATA",
                                        "FAILED",
                                        JWT_AUTH_FAIL_MSG,
                                        deviceConfigDataService.deviceConfigDao.getEntity()?.aliasDeviceId.toString(),
                                        it.code.toString()
                                )
                        )
                )
            }.toFailure()
        }

        /* Extract configuration information from packet */
        val configuration = Gson().fromJson(
                dataTokenServer.config,
                SchemaConfigurations::class.java
        )

        /* check if user has correctly passed configurations */
        isConfigurationValid(request.programGuid, configuration)
                .takeIf {
                    // Negates the check, so the block runs only when isConfigurationValid returned
                    // false. The configuration here was parsed from the config string inside the
                    // verified token, not from a field of the request.
                    !it
                }
                ?.run {
                    // Code 774 marks a mismatch, e.g. the token saying isDataEncrypted true while
                    // the program's stored configuration says false.
                    return ValidationResult(
                            774,
                            INVALID_CONF_MSG
                    ).also { result ->
                        reportResult(cardRequest, result, false, true)
                        auditReportingLogsRepository.saveLog(
                                AuditLogsUtils.createAuditLogEntry(
                                        AuditLogsUtils.SaveAuditLogsRequest(
                                                request.programGuid,
                                                request.reliantAppGuid,
                                                null,
                                                "WRITE_PROGRAM_SPACE_DATA",
                                                "FAILED",
                                                result.message!!,
                                                deviceConfigDataService.deviceConfigDao.getEntity()?.aliasDeviceId.toString(),
                                                result.code.toString()
                                        )
                                )
                        )
                    }.toFailure()

                }

        /* raw data bytes of the token payload */
        val encryptionKey = dataTokenServer.data.toByteArray()

        /* decrypt data packet with RSA PKCS#1 padding */
        val decryptedData = configuration
                .takeIf { it.isDataEncrypted }
                ?.run {
                    // Reached only when the token's configuration has isDataEncrypted true. When
                    // it is false, takeIf gives null and the elvis falls back to the token data's
                    // UTF-8 bytes (encryptionKey), which go straight to AES encryption.
                    decryptPacket(dataTokenServer.data, request.reliantAppGuid)
                            ?: return ValidationResult(
                                    552,
                                    DATA_DECRYPT_FAIL_MSG
                            ).also { result ->
                                reportResult(cardRequest, result, false, true)
                                // From this stage on the audit entry carries
                                // configuration.schemaVersion, since the configuration is known
                                // and has passed the check.
                                auditReportingLogsRepository.saveLog(
                                        AuditLogsUtils.createAuditLogEntry(
                                                AuditLogsUtils.SaveAuditLogsRequest(
                                                        request.programGuid,
                                                        request.reliantAppGuid,
                                                        configuration.schemaVersion,
                                                        "WRITE_PROGRAM_SPACE_DATA",
                                                        "FAILED",
                                                        result.message!!,
                                                        deviceConfigDataService.deviceConfigDao.getEntity()?.aliasDeviceId.toString(),
                                                        result.code.toString()
                                                )
                                        )
                                )
                            }.toFailure()
                }
                ?: encryptionKey

        /* encrypt data packet with AES GCM */
        val dataPacket = encryptPacket(decryptedData) ?: run {
            // A null from encryptPacket, caused by any exception while fetching the data key,
            // generating the IV, encrypting or building the packet, ends the call with 552.
            return ValidationResult(
                    552,
                    SD_ENC_FAIL_MSG
            ).also {
                reportResult(cardRequest, it, false, true)
                auditReportingLogsRepository.saveLog(
                        AuditLogsUtils.createAuditLogEntry(
                                AuditLogsUtils.SaveAuditLogsRequest(
                                        request.programGuid,
                                        request.reliantAppGuid,
                                        configuration.schemaVersion,
                                        "WRITE_PROGRAM_SPACE_DATA",
                                        "FAILED",
                                        it.message!!,
                                        deviceConfigDataService.deviceConfigDao.getEntity()?.aliasDeviceId.toString(),
                                        it.code.toString()
                                )
                        )
                )
            }.toFailure()
        }

        /* write encrypted data */
        return writeEncryptedData(cardRequest, dataPacket, configuration.schemaVersion)
    }

    /**
     * Core engine to write encrypted data into program space.
     */
    private suspend fun writeEncryptedData(
            cardRequest: CardRequest,
            packet: ByteArray,
            schemaVersion: String
    ): ApiResult<WriteProgramSpaceDataResponse> {

        Log.d(TAG,"Encrypted data at CPK to be write on card: ${String(packet)}")

        // The size logged below is that of prepareCardData's result, not of packet itself.
        val splitData = CommonCardValidator.prepareCardData(packet)
        Log.i(TAG,"Encrypted data size to be written on card: ${splitData.size}")

        // Turns the data block into the write commands that sendCardRequest sends along with the
        // card request.
        val writeCommands = buildWriteCommands(ApplicationDataBlock(splitData, true))

        // Both when branches return from writeEncryptedData, so the value of also is never used. A
        // Success is replaced by a fresh response with approved true, while a Failure is passed
        // through unchanged.
        return sendCardRequest(cardRequest, true, writeCommands).also {
            when (it) {
                is Success -> {
                    Log.i(TAG, "Write completed.")
                    // Success is reported with a null ValidationResult, while every failure path
                    // passes one.
                    reportResult(cardRequest, null, false, true)
                    // programGuid and reliantAppGuid are forced with !!; both come from
                    // request.toCardRequest() at the start of writeProgramSpaceData.
                    auditReportingLogsRepository.saveLog(
                            AuditLogsUtils.createAuditLogEntry(
                                    AuditLogsUtils.SaveAuditLogsRequest(
                                            cardRequest.programGuid!!,
                                            cardRequest.reliantAppGuid!!,
                                            schemaVersion,
                                            "WRITE_PROGRAM_SPACE_DATA",
                                            "SUCCESS",
                                            "Data Validated, Security Passed, Write Operation Successful",
                                            deviceConfigDataService.deviceConfigDao.getEntity()?.aliasDeviceId.toString()
                                    )
                            )
                    )
                    return Success(
                            WriteProgramSpaceDataResponse(
                                    approved = true
                            )
                    )
                }

                is Failure -> {
                    // The card error's code and message are wrapped in a ValidationResult, so
                    // reporting has the same shape as the validation failures earlier.
                    reportResult(cardRequest, ValidationResult(it.error.code, it.error.message), false, true)
                    auditReportingLogsRepository.saveLog(
                            AuditLogsUtils.createAuditLogEntry(
                                    AuditLogsUtils.SaveAuditLogsRequest(
                                            cardRequest.programGuid!!,
                                            cardRequest.reliantAppGuid!!,
                                            schemaVersion,
                                            "WRITE_PROGRAM_SPACE_DATA",
                                            "FAILED",
                                            "Write Operation Failed",
                                            deviceConfigDataService.deviceConfigDao.getEntity()?.aliasDeviceId.toString(),
                                            it.error.code.toString()
                                    )
                            )
                    )
                    // The card's own error code travels back to the caller unchanged, unlike the
                    // fixed 552 and 774 codes of earlier stages.
                    return it
                }
            }
        }
    }

    /**
     * Core Method to decrypt data packet
     * encryption algo: RSA/ECB/PKCS1Padding
     */
    private fun decryptPacket(packet: String, reliantAppGuid: String): ByteArray? {
        // Returns null when no key pair exists for the app's alias, or when decoding, decrypting
        // or the later !! throws; every exception is caught and logged.
        return try {
            // The alias is derived from reliantAppGuid, so each reliant app has its own key pair;
            // only the private half is used here.
            val key = cryptoRepository.getKeyPair(KeyAliasUtils.getKeyAlias(reliantAppGuid))?.private
            key?.run {
                // The packet string is decoded into ciphertext bytes before the RSA step.
                val decodedPacket = EncodeUtils.decode(packet)
                Log.d(TAG,"Encrypted data packet : ${String(decodedPacket)}")
                // The IV argument is null because RSA/ECB/PKCS1Padding takes none. With PKCS#1
                // v1.5 padding the plaintext can be at most the key size in bytes minus 11, e.g.
                // 245 bytes for a 2048-bit key.
                val data = cryptoRepository
                        .decrypt(
                                decodedPacket,
                                "RSA/ECB/PKCS1Padding",
                                this,
                                null
                        )

                // data!! turns a null result from decrypt into a NullPointerException, which the
                // catch converts into a null return.
                Log.d(TAG,"Decrypted data packet : ${data!!.size} bytes")
                Log.i(TAG,"Data packet decrypted")
                // Leaves decryptPacket directly from inside run, so the elvis branch below is not
                // evaluated.
                return data

            } ?: run {
                // Reached only when no private key was found; the run block yields null, which
                // becomes the value of the try and so the return value.
                return@run null
            }
        } catch (exception: Exception) {
            Log.e(TAG,"Exception in decryption of data packet", exception)
            null
        }
    }

    /**
     * Core method to encrypt data packet with AES GCM
     */
    private fun encryptPacket(rawBytes: ByteArray): ByteArray? {
        // The same rawBytes are encrypted whether they came from RSA decryption or straight from
        // the token data.
        return try {
            // AES key held by the storage service
            val sessionKeyBytes = storageService.getDataKey().toKeyBytes()

            // Generate the IV
            val iv = cryptoRepository.generateIv()

            // Encrypt the data using AES-GCM
            val encryptedData = cryptoRepository.encrypt(
                    rawBytes,
                    "AES/GCM/NoPadding",
                    SecretKeySpec(sessionKeyBytes, "AES/GCM/NoPadding"),
                    iv
            )
            // encryptedData!! makes a null from encrypt throw into the catch. Each call gets a new
            // IV from generateIv, and GCM must never reuse an IV under the same key. The IV is
            // passed to buildDataPacket because GCM decryption needs it.
            Log.i(TAG,"Data packet encrypted")
            // Combine the encrypted data and IV into the data packet
            cryptoRepository.buildDataPacket(
                    encryptedData!!,
                    iv
            )

        } catch (exception: Exception) {
            // Returns null, which writeProgramSpaceData maps to code 552 with the symmetric
            // encryption message.
            Log.e(TAG,"Exception in encryption of data packet", exception)
            null
        }
    }

    /**
     * Authenticate caller via JWT verified with the reliant app's stored key
     */
    private fun verifyJwt(data: String, reliantAppGuid: String): TokenData? {
        // Turns the app's stored value into a public key and checks the JWT signature through
        // parseJwtClaims. The claims' payload entry, a JSON string, is then parsed into TokenData.
        return try {
            Log.d(TAG,"Verifying JWT for $reliantAppGuid : $data")
            // If there is no app instance record, or its value is null, let is skipped and the try
            // evaluates to null.
            dataServiceProvider().appInstanceDetailDao().findByReliantAppGuid(reliantAppGuid)?.value?.let {
                val publicKey = compassEncodedKeySpec.getKey(it)
                Log.e(TAG,"verifyJwt compassEncodedKeySpec: $publicKey")

                // publicKey!! throws if getKey returned null, and the catch turns that into null.
                // The whole data string is handed over as the token.
                val body = cryptoRepository.parseJwtClaims(data, publicKey!!)
                Log.d(TAG,"verifyJwt claims: $body")

                // claims["payload"] as String throws when the entry is missing or not a String,
                // which also ends as null through the catch. The return in the last let leaves
                // verifyJwt with the parsed TokenData.
                return body
                    ?.let { claims -> claims["payload"] as String }
                    ?.also {
                        Log.i(TAG,"Verifying JWT Success")
                    }
                    ?.also { json -> Log.d(TAG,"JWT TokenData $json") }
                    ?.let { jsonString -> return Gson().fromJson(jsonString, TokenData::class.java) }
            }

        } catch (exception: Exception) {
            Log.e(TAG,"Exception verifying JWT failed", exception)
            // Every failure inside verifyJwt, including Gson parse errors of the payload, ends
            // here as null.
            null
        }
    }

    /**
     * Validates all program writable spaces configurations
     */
    private fun isConfigurationValid(
            programGuid: String,
            configurations: SchemaConfigurations?
    ): Boolean = programApi()
            .programConfigDao
            .findByProgramId(programGuid)
            ?.programSpaceConfig?.let { programConfiguration ->
                configurations?.let {
                    // All three flags must match exactly. E.g. a token configuration with
                    // encrypted=true, integrity=false, validation=true against a stored one with
                    // integrity=true gives false and the 774 failure. A missing program config, a
                    // null programSpaceConfig or a null parsed configuration also give false.
                    it.isDataEncrypted == programConfiguration.isDataEncrypted &&
                            it.isDataIntegrityProtected == programConfiguration.isDataIntegrityProtected &&
                            it.isDataValidationRequired == programConfiguration.isDataValidationRequired
                } ?: false
            } ?: false
}
