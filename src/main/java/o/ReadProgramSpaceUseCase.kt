/*
 * Reads program space data from a card through a fixed chain of steps: validate the request, fetch
 * 50 indexed account slots, join their data and strip a 4-character length prefix, decrypt the
 * result with AES-GCM, then optionally RSA-encrypt and encode it before signing it into a JWT.
 * Each step returns either a value or a null or Failure. execute turns each outcome into a result
 * code, such as 718 when reading yields no bytes and 552 when decryption or payload building
 * fails. It reports and audits that outcome before returning.
 */
package o

import com.sylatix.compass.jwt.CompassEncodedKeySpec
import com.sylatix.compass.kernel.core.report.AuditLogsUtils
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.programspace.ReadProgramSpaceDataResponse
import app.ArrayJoiner
import javax.crypto.spec.SecretKeySpec

/**
 * cardRepository, programConfigRepository, kpiReportingLogsRepository and dataServiceProvider are
 * only handed to ProgramSpaceReadUseCase. The other dependencies are kept as fields for the
 * decrypt, encrypt, sign and audit steps.
 */
internal class ReadProgramSpaceUseCase(

    cardRepository: CardRepository,

    programConfigRepository: ProgramConfigRepository,

    private val cryptoRepository: CryptoRepository,

    private val storageService: SecureSettingsStore,

    private val compassEncodedKeySpec: CompassEncodedKeySpec,

    private val encodingUtils: EncodingUtils,

    private val auditReportingLogsRepository: AuditReportingLogsRepository,

    kpiReportingLogsRepository: KpiReportingLogsRepository,

    private val deviceConfigDataService: DeviceConfigDataService,

    dataServiceProvider: DataServiceProvider

) : ProgramSpaceReadUseCase<ReadProgramSpaceDataResponse?>(

    cardRepository,

    programConfigRepository,

    dataServiceProvider,

    kpiReportingLogsRepository) {

    /**
     * Every outcome is reported and saved to the audit log before returning. The validation
     * failure entry tolerates a null programGuid or reliantAppGuid; the other entries dereference
     * them with !!.
     */
    suspend fun execute(
        request: CardRequest,
        accounts: AllowableAccounts = AllowableAccounts(),
    ): ApiResult<ReadProgramSpaceDataResponse?> {
        AppLogger.info("ReadProgramSpaceUseCase", "Request: $request")

        logEvent("ReadProgramSpaceUseCase", "Execution started")

        //Validate the request

        logEvent("ReadProgramSpaceUseCase", "validation started")

        // needsTouch is fixed to true here, and the caller's AllowableAccounts are passed through
        // unchanged.
        val validation = validateRequest(request, needsTouch = true, accounts)

        logEvent("ReadProgramSpaceUseCase", "validation completed")

        // Only code 0 counts as a pass. The fetch uses requestKey(request, true) and the
        // placeholder slots from buildAccountsTypes. Its Success value is cast to a list of
        // AllowableAccountsType before it is joined.
        if (validation.code == 0) {

            // Read program space data
            when (val readAppDataResult: ApiResult<*> = cardRepository().fetchAccounts(requestKey(request, true), buildAccountsTypes())) {

                is ApiResult.Success<*> -> {
                    // Read successful, process data
                    when (val decryptedResult: ApiResult<*> = readAppData(readAppDataResult.value as List<AllowableAccountsType>)) {

                        is ApiResult.Success<*> -> {
                            // Data assembled, decrypt the bytearray
                            val decryptData = decryptData(decryptedResult.value as ByteArray)

                            // A null here means decryptData caught an exception. A null from
                            // decodePayload below means the RSA or JWT step produced nothing or
                            // threw.
                            if (decryptData != null) {
                                // signed Jwt with response as payload claim
                                val decodePayload = decodePayload(decryptData, request)

                                return if (decodePayload != null) {
                                    // System Audit Log for successful result
                                    reportResult(request, null, false, true)
                                    // When the device config entity is null, the safe call yields
                                    // null, and toString turns it into the text "null" for the
                                    // device id field.
                                    auditReportingLogsRepository.saveLog(AuditLogsUtils.createAuditLogEntry(AuditLogsUtils.SaveAuditLogsRequest(request.programGuid!!, request.reliantAppGuid!!, null, "READ_PROGRAM_SPACE_DATA", "SUCCESS", "Data Decryption/Encryption Passed, Read Operation Successful", deviceConfigDataService.dataSource.entity?.aliasDeviceId.toString())))


                                    AppLogger.info("ReadProgramSpaceUseCase", "Read Operation Successful")
                                    // The response carries the signed JWT string, not the
                                    // decrypted bytes.
                                    ApiResult.Success(ReadProgramSpaceDataResponse(decodePayload))
                                } else {
                                    // Data Encryption failed
                                    val failure = ValidationResult(552, "Data encryption failed")
                                    // The encryption and decryption failures both use code 552.
                                    // Only their messages and audit texts tell them apart.
                                    reportResult(request, failure, false, true)
                                    auditReportingLogsRepository.saveLog(AuditLogsUtils.createAuditLogEntry(AuditLogsUtils.SaveAuditLogsRequest(request.programGuid!!, request.reliantAppGuid!!, null, "READ_PROGRAM_SPACE_DATA", "FAILED", "Read Operation Successful, Data Encryption Failed", deviceConfigDataService.dataSource.entity?.aliasDeviceId.toString(), failure.code.toString())))
                                    ApiResults.failure(failure)
                                }
                            } else {
                                // Data decryption failed
                                val failure = ValidationResult(552, "Data decryption failed")
                                reportResult(request, failure, false, true)
                                auditReportingLogsRepository.saveLog(AuditLogsUtils.createAuditLogEntry(AuditLogsUtils.SaveAuditLogsRequest(request.programGuid!!, request.reliantAppGuid!!, null, "READ_PROGRAM_SPACE_DATA", "FAILED", "Read Operation Successful, Data Decryption Failed", deviceConfigDataService.dataSource.entity?.aliasDeviceId.toString(), failure.code.toString())))
                                return ApiResults.failure(failure)
                            }
                        }

                        is ApiResult.Failure -> {
                            // Processing the read data failed
                            reportResult(request, ValidationResult(decryptedResult.error.code, decryptedResult.error.message), false, true)
                            // A readAppData failure, which is code 718 when no bytes survive, is
                            // audited with its own code and returned as is.
                            auditReportingLogsRepository.saveLog(AuditLogsUtils.createAuditLogEntry(AuditLogsUtils.SaveAuditLogsRequest(request.programGuid!!, request.reliantAppGuid!!, null, "READ_PROGRAM_SPACE_DATA", "FAILED", "Read Operation Failed", deviceConfigDataService.dataSource.entity?.aliasDeviceId.toString(), decryptedResult.error.code.toString())))
                            // The same Failure object is returned, re-typed to the response result
                            // type.
                            return decryptedResult as ApiResult<ReadProgramSpaceDataResponse?>
                        }
                    }
                }

                is ApiResult.Failure -> {

                    // Read failed, return the failure result
                    reportResult(request, ValidationResult(readAppDataResult.error.code, readAppDataResult.error.message), false, true)
                    auditReportingLogsRepository.saveLog(AuditLogsUtils.createAuditLogEntry(AuditLogsUtils.SaveAuditLogsRequest(request.programGuid!!, request.reliantAppGuid!!, null, "READ_PROGRAM_SPACE_DATA", "FAILED", "Read Application Data Failed", deviceConfigDataService.dataSource.entity?.aliasDeviceId.toString(), readAppDataResult.error.code.toString())))
                    // Only this branch also passes the failure to ApiResults.log, because
                    // readAppData already logs its own failures.
                    ApiResults.log(readAppDataResult, "ReadProgramSpaceUseCase")
                    return readAppDataResult as ApiResult<ReadProgramSpaceDataResponse?>
                }
            }
        } else {
            // Validation failed, return the validation failure result
            reportResult(request, validation, false, true)
            // orEmpty writes an empty GUID when either one is null. The !! used in the other
            // branches would throw instead.
            auditReportingLogsRepository.saveLog(AuditLogsUtils.createAuditLogEntry(AuditLogsUtils.SaveAuditLogsRequest(request.programGuid.orEmpty(), request.reliantAppGuid.orEmpty(), null, "READ_PROGRAM_SPACE_DATA", "FAILED", "Request Validation Failed", deviceConfigDataService.dataSource.entity?.aliasDeviceId.toString(), validation.code.toString())))

            return ApiResults.failure(validation)
        }
    }

    /**
     * Builds 50 placeholder entries for indices 0 through 49, with no data and no failure. They
     * are passed to fetchAccounts together with the request key.
     */
    private fun buildAccountsTypes(): MutableList<AllowableAccountsType> {
        val accountsList = mutableListOf<AllowableAccountsType>()
        for(i in 0..49){
            accountsList.add(
                AllowableAccountsType(
                index =  i,
                data = null,
                failure = null)
            )
        }

        return accountsList
    }

    // Reading All indices
    private fun readAppData(accountsList: List<AllowableAccountsType>): ApiResult<ByteArray> {

        var appDataPresent = ByteArray(0)

        // The loop reads indices 0..49 directly, so a non-empty list must hold at least 50
        // entries. An empty list keeps appDataPresent empty and leads to the 718 failure.
        if(accountsList.isNotEmpty()){
            var readProgramSpacePacketsList = ByteArray(0)
            //only iterate over indices 0-49
            for(i in 0..49){
                val indexFailure = accountsList[i].failure
                val indexData = accountsList[i].data


                // Data is appended in index order unless the entry's failure carries an error
                // flagged isFailure. Entries with null data are skipped.
                if((indexFailure == null || !indexFailure.error.isFailure) && indexData != null){

                    readProgramSpacePacketsList = ArrayJoiner.join(
                        readProgramSpacePacketsList, indexData)

                }else if(indexFailure == null || indexFailure.error == null){

                    // A skipped entry only produces a log line with code 718, and the loop goes
                    // on. Skipped entries whose error is flagged isFailure are not logged at all.
                    ApiResults.log(ApiResults.failure<ByteArray>(ValidationResult(718, "Could not read application data for index: $i.")), "ReadProgramSpaceUseCase")
                }
            }

            // If the joined bytes are 4 or fewer, stripLengthPrefix returns null. That null
            // becomes an empty array, which selects the failure branch below.
            appDataPresent = stripLengthPrefix(readProgramSpacePacketsList) ?: ByteArray(0)

        }

        return when{
            // Any non-empty result counts as success, even if some indices were skipped.
            appDataPresent.isNotEmpty() -> {
                logEvent("ReadProgramSpaceUseCase"," Reading App Data Application Data is processed for each index")
                ApiResult.Success(appDataPresent)
            }else -> {
                logEvent("ReadProgramSpaceUseCase","Reading App Data Error while processing app data")
                ApiResults.failure<ByteArray>(ValidationResult(718, "Could not read any data.")).also {
                    ApiResults.log(it, "ReadProgramSpaceUseCase") }
            }
        }
    }

    /**
     * Returns a signed JWT whose "payload" claim holds the data, either RSA-encrypted and encoded
     * or as plain UTF-8 text, depending on programSpaceConfig.isEnabled. A missing config also
     * selects plain text.
     */
    private fun decodePayload(readProgramSpacePackets: ByteArray, request:CardRequest): String? {
        return try {
            // A null programGuid throws here. Like every exception in this block, it is caught
            // below and becomes null.
            val programConfigDatum = fetchProgramConfig(request.programGuid!!)
            val programSpaceConfig = programConfigDatum?.programSpaceConfig

            AppLogger.debug("ReadProgramSpaceUseCase", "Decrypted data packet : $readProgramSpacePackets")

            val encodedStringEncrypted =

                if (programSpaceConfig != null && programSpaceConfig.isEnabled) {
                    // The key material is read per reliantAppGuid. If getKey returns null, the
                    // whole result becomes null through the let chain.
                    val publicKey = compassEncodedKeySpec.getKey(
                        storageService.readKeyMaterial(request.reliantAppGuid!!)
                    )

                    publicKey?.let {
                        // PKCS#1 v1.5 padding limits one block to the key length in bytes minus
                        // 11, e.g. 245 bytes for a 2048-bit key; the cipher (CipherHelper.cryptChunked)
                        // encrypts larger data in blocks of that size and joins the results.
                        val encryptedData = cryptoRepository.applyCipher(
                            readProgramSpacePackets,
                            mode = "RSA/ECB/PKCS1Padding",
                            key = publicKey,
                            null,
                        )

                        // A null cipher result also ends as null. Otherwise the ciphertext goes
                        // through EncodingUtils.encode to become the claim value.
                        encryptedData?.let {
                            AppLogger.debug("ReadProgramSpaceUseCase", "Encrypted data packet : ${it.toString(Charsets.UTF_8)}")
                            EncodingUtils.encode(it)
                        }
                    }
                } else {
                    // RSA encryption not enabled: use the plain data
                    String(readProgramSpacePackets, Charsets.UTF_8)
                }

            // The key pair under the alias JWT_KEY must exist. If it is missing, !! throws, and
            // the exception is caught below as a null result.
            encodedStringEncrypted?.let {
                // Create and sign JWT
                val privateKey = cryptoRepository.keyPair(
                    alias = "JWT_KEY",
                )!!.private
                // The claim list holds exactly one entry, whose key is "payload".
                val jwtClaims = JwtClaims(
                    claims =
                        listOf(
                            JwtClaim(
                                key = "payload",
                                value = encodedStringEncrypted,
                            ),
                        ),
                )
                val signedData = cryptoRepository.signJwt(
                    claims = jwtClaims,
                    privateKey = privateKey,
                )
                // This signed string is what execute wraps in ReadProgramSpaceDataResponse.
                signedData
            }

        } catch (e: Exception) {
            // Every exception, including the !! failures, is logged and turned into null. execute
            // reports that null as 552 "Data encryption failed".
            AppLogger.error("ReadProgramSpaceUseCase", "Decryption data packet failed",e)
           null
        }
    }

    /**
     * Decrypt the data using the AES key and IV.
     * @param cipherText The encrypted data to decrypt.
     * @return The decrypted data as a ByteArray, or null if decryption fails.
     */
    private fun decryptData(cipherText: ByteArray): ByteArray? {
        return try {
            // The stored AES key bytes pass through ApiResults.deriveKey before use. The IV is
            // split off the front of the given bytes by splitIvAndCipher.
            val aesKey = ApiResults.deriveKey(storageService.aesKeyBytes())
            val (iv, encryptedData) = cryptoRepository.splitIvAndCipher(cipherText)

            cryptoRepository.applyAesGcm(
                data = encryptedData,
                mode = "AES/GCM/NoPadding",
                key = SecretKeySpec(aesKey, "AES/GCM/NoPadding"),
                iv = iv,
            )
        }catch (_: Exception){ // Handle decryption exception
            // Any exception from key derivation, IV splitting or decryption becomes null. execute
            // reports that null as 552 "Data decryption failed".
            return null
        }
    }

    // The data starts with a 4-character length; returns the bytes that follow it, or null if the data is too short
    private fun stripLengthPrefix(data: ByteArray): ByteArray? {
        // The four prefix characters keep only letters, digits and spaces before parsing, so
        // punctuation is dropped. A remaining letter or space makes toInt throw.
        val regex = Regex("[^A-Za-z0-9 ]")
        var content: ByteArray? = data
        if (data.size > 4) {
            AppLogger.debug("ReadProgramSpaceUseCase", "READ_PROGRAM Data: ${String(data, Charsets.UTF_8)}")
            try {
                val lengthBytes = data.copyOfRange(0, 4)
                // For example, the input "0005hello!!" gives length 5, so the content is bytes 4
                // until 9, "hello", and the trailing bytes are dropped.
                val length = regex.replace(String(lengthBytes, Charsets.UTF_8), "").toInt()
                AppLogger.debug("ReadProgramSpaceUseCase", "READ_PROGRAM: $length")
                // If the parse fails, or the length runs past the end of the data, content keeps
                // its initial value. In that case the whole input, prefix included, is returned.
                content = data.copyOfRange(4, length + 4)
            } catch (e: NumberFormatException) {
                AppLogger.info("ReadProgramSpaceUseCase", "Exception in getting bytes content", e)
            } catch (e: IndexOutOfBoundsException) {
                AppLogger.info("ReadProgramSpaceUseCase", "Exception in getting bytes content", e)
            }
        } else {
            // Four bytes or fewer leave no room for content, so null is returned.
            content = null
        }
        return content
    }
}
