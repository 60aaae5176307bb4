/*
 * Forwards each request to a RemoteApi endpoint and turns the HTTP response into an ApiResult, so
 * callers get either Success with the body or Error with status details. Every public method is a
 * one-line pass-through. All of them except getPersoStream share the companion's toApiResult,
 * while getPersoStream uses toStreamResult to return the body as an InputStream. Both converters
 * treat status 200 to 299 as success, parse any error body with Gson into ApiErrorResponse, and
 * turn any thrown exception into an ApiErrorImpl with code 100. The class keeps no state between
 * calls, so they need no particular order.
 */
package o

import com.galmevex.sec.samsung.SamsungPerso
import com.galmevex.sec.utils.Hex
import com.galmevex.sec.utils.HexTypeAdapter
import com.galmevex.sec.utils.LanguageSelectionInterceptor
import com.galmevex.sec.utils.TranslationsAdapter
import com.sylatix.compass.data.model.service.request.ConfigurationsRequest
import com.sylatix.compass.data.model.service.response.ConfigurationResults
import com.sylatix.compass.data.model.service.request.OnlineBlacklistRequest
import com.sylatix.compass.data.model.service.response.DownloadPacketResponseBody
import com.sylatix.compass.data.model.service.response.PacketResponseBody
import com.sylatix.compass.data.model.service.response.ProgramConfigurationResponse
import com.sylatix.compass.data.model.service.response.ReliantAppInstanceResponseBody
import com.google.gson.Gson
import java.io.IOException
import java.io.InputStream

/**
 * The single RemoteApi is shared by every method here and is exposed to Java callers as a plain
 * field through JvmField.
 */
class RemoteApiDataSource (@JvmField val remoteApiService: RemoteApi) {

    suspend fun getConfigurations(request: ConfigurationsRequest): ApiResult<List<ConfigurationResults>> {
        return toApiResult(remoteApiService.fetchConfigurations(request))
    }

    suspend fun createSdAndPersonalizeForApp(app: AppPersonalizationRequest): ApiResult<PersonalizationResult> {
        return toApiResult(remoteApiService.createSdAndPersonalizeForApp(app))
    }

    suspend fun fetchSymmetricKey(request: ConfigurationsRequest): ApiResult<CPSymmetricKeyResponse> {
        return toApiResult(remoteApiService.fetchSymmetricKey(request))
    }

    suspend fun fetchTranslations(request: ConfigurationsRequest): ApiResult<TranslationsAdapter> {
        return toApiResult(remoteApiService.fetchTranslations(request))
    }

    /** The program repository's name for [getProgramConfig]. */
    suspend fun fetchProgramConfigurations(request: ProgramConfigRequest) = getProgramConfig(request)

    suspend fun getProgramConfig(request: ProgramConfigRequest): ApiResult<ProgramConfigurationResponse> {
        return toApiResult(remoteApiService.getProgramConfig(request))
    }

    suspend fun deleteSd(sd: DeleteSdRequest): ApiResult<SdCreationAnswer> {
        return toApiResult(remoteApiService.deleteSd(sd))
    }

    suspend fun getReliantAppInstance(part: ReliantAppInstanceIdRequestBody): ApiResult<ReliantAppInstanceResponseBody> {
        return toApiResult(remoteApiService.getReliantAppInstance(part))
    }

    suspend fun fetchPacket(request: SdPersonalizeRequest): ApiResult<PacketResponseBody> {
        return toApiResult(remoteApiService.fetchPacket(request))
    }

    suspend fun getDownloadPackets(config: DefaultProdConfig): ApiResult<List<DownloadPacketResponseBody>> {
        return toApiResult(remoteApiService.getDownloadPackets(config))
    }

    /**
     * This is the only call that goes through toStreamResult. On success the caller receives an
     * open stream over the response body and must read and close it, since nothing here closes it.
     */
    suspend fun getPersoStream(perso: PersoRequest): ApiResult<InputStream> {
        return toStreamResult(remoteApiService.getPersoStream(perso))
    }

    suspend fun getCplc(request: OnlineIdentificationRequestBody): ApiResult<CplcResponse> {
        return toApiResult(remoteApiService.getCplc(request))
    }

    suspend fun getLanguageSelection(request: PersoRequest): ApiResult<LanguageSelectionInterceptor> {
        return toApiResult(remoteApiService.getLanguageSelection(request))
    }

    suspend fun getBlacklistFormFactor(request: OnlineBlacklistRequest): ApiResult<BlacklistFormFactorResponse2> {
        return toApiResult(remoteApiService.getBlacklistFormFactor(request))
    }

    /**
     * i and i2 are passed to the service's deleteRule unchanged and in the same order.
     */
    suspend fun deleteRule(addition: RuleRequest, i: Int, i2: Int): ApiResult<RuleResponse> {
        return toApiResult(remoteApiService.deleteRule(addition,i,i2))
    }

    suspend fun getAccessToken(request: AccessTokenRequest): ApiResult<AccessTokenResponse> {
        return toApiResult(remoteApiService.fetchAccessToken(request))
    }

    suspend fun getSamsungStatus(personalize: SamsungStatusRequest): ApiResult<SamsungStatusResponse> {
        return toApiResult(remoteApiService.getSamsungStatus(personalize))
    }
    /**
     * Calls the service's getSdStatus endpoint, sending a ClearMetricRequest and returning a
     * ClearMetricsResult.
     */
    suspend fun createSdAndPersonalizeStatus(personalize: ClearMetricRequest): ApiResult<ClearMetricsResult> {
        return toApiResult(remoteApiService.getSdStatus(personalize))
    }

    suspend fun checkSeStatus(status: SeStatusRequest):ApiResult<SendCommandResult>{
        return toApiResult(remoteApiService.checkSeStatus(status))
    }

    /**
     * The companion object itself is passed as the request argument.
     */
    suspend fun getReadySubject(companion: SamsungPerso.Companion): ApiResult<ReadySubject> {
        return toApiResult(remoteApiService.getReadySubject(companion))
    }

    suspend fun processDeliveryUpdates(updates: DeliveryUpdatesRequest): ApiResult<UpdateCheckResponse> {
        return toApiResult(remoteApiService.processDeliveryUpdates(updates))
    }

    suspend fun fetchHexTypeAdapter(request: SdPersonalizeRequest): ApiResult<HexTypeAdapter> {
        return toApiResult(remoteApiService.fetchHexTypeAdapter(request))
    }

    suspend fun getHex(request: SdCreationRequest):ApiResult<Hex>{
        return toApiResult(remoteApiService.getHex(request))
    }

    suspend fun getAdditionalData(request: AdditionalDataRequest): ApiResult<AdditionalDataResponse> {
        return toApiResult(remoteApiService.getAdditionalData(request))
    }

    suspend fun deliverPerso(request: ReportPacketRequestBody): ApiResult<app.ReportPacketResponse> {
        return toApiResult(remoteApiService.deliverPerso(request))
    }

    suspend fun uploadPerso(request: UploadRequest):ApiResult<UploadResponse>{
        return toApiResult(remoteApiService.uploadPerso(request))
    }

    suspend fun sendPersonalization(request: PersonalizeAppRequest): ApiResult<PersonalizationResponse> {
        return toApiResult(remoteApiService.sendPersonalization(request))
    }

    /** The data-schema download's call (PersonalizationDataSourceImpl names it personalize). */
    suspend fun personalize(request: app.DataSchemaRequest): ApiResult<app.DataSchemaResponse> {
        return toApiResult(remoteApiService.getDataSchema(request))
    }

    suspend fun getPacketStatus(request: PacketStatusRequest): ApiResult<PacketStatusResponse> {
        return toApiResult(remoteApiService.getPacketStatus(request))
    }

    private fun toStreamResult(response: HttpResponse<HttpResponseBody>): ApiResult<InputStream> =
        try {
            // The range is inclusive, so 299 counts as a success, while 300 or 304 takes the error
            // branch.
            if (response.raw.code in 200..299) {
                logger.debug("RemoteApiDataSource"," successful")
                // A successful response with no body, such as a 204, throws IOException here, and
                // the catch below turns it into code 100 rather than a Success.
                val inputStream = (response.body ?: throw IOException(
                    "response body can not be null"
                )).source().inputStream()
                ApiResult.Success(inputStream)
            } else {
                // The error body is read as text once. If there is no error body, error stays
                // null.
                val responseErrorBodyJsonString = response.errorBody?.string()
                val error = if (responseErrorBodyJsonString != null) {
                    parseErrorDetails(responseErrorBodyJsonString)
                } else {
                    null
                }
                // Only the first nested error message is used. An empty errors list makes get(0)
                // throw, which also ends in the code 100 result.
                val errorMessage = error?.errors?.errors?.get(0)?.message
                // The !! throws when no message was parsed, before ApiResult.Error is built. So a
                // 404 with no parseable message is reported as code 100 through the catch.
                logger.error("RemoteApiDataSource"," response errorCode : ${response.raw.code} , errorMessage :${errorMessage!!} ")
                ApiResult.Error(
                    ApiErrorImpl(
                        response.raw.code,
                        response.raw.message,
                        error!!
                    )
                )
            }
        } catch (e: Exception) {
            logger.error("RemoteApiDataSource","Exception while network call : ${e.localizedMessage} ")
            // The caught exception is kept as details, and the message argument is left at its
            // default.
            ApiResult.Error(ApiErrorImpl(100, details = e))
        }

    companion object {
        /**
         * Used by both converters, with every log line tagged RemoteApiDataSource.
         */
        private val logger = Logger

        /**
         * A new Gson instance is created on each call and maps the error JSON onto
         * ApiErrorResponse. Malformed JSON makes Gson throw, and the callers' catch blocks turn
         * that into code 100.
         */
        private fun parseErrorDetails(json: String): ApiErrorResponse? = Gson().fromJson(json, ApiErrorResponse::class.java)


        // Any failure while reading the response, including a missing error message, becomes error code 100.
        private fun <T> toApiResult(response: HttpResponse<T>): ApiResult<T> {
            return try {
                // Unlike toStreamResult, a success here wraps response.body directly, without a
                // null check and without opening a stream.
                if (response.raw.code in 200..299) {
                    logger.debug("RemoteApiDataSource"," response Successful : ${response.body}")
                    ApiResult.Success(response.body)
                } else {
                    // The error body is read as text once and only parsed when it is present.
                    val responseErrorBodyJsonString = response.errorBody?.string()
                    val erroDetails = if (responseErrorBodyJsonString != null) { parseErrorDetails(responseErrorBodyJsonString) } else {null}
                    // As in toStreamResult, only the first nested message is taken, and an empty
                    // list makes get(0) throw.
                    val validationError = erroDetails?.errors?.errors?.get(0)?.message
                    logger.error("RemoteApiDataSource"," response errorCode : ${response.raw.code} , errorMessage :${validationError!!} ")
                    // The HTTP reason phrase, not the parsed validation message, becomes the
                    // ApiErrorImpl message. The parsed error response is passed in as details.
                    val errorMessage = response.raw.message
                    ApiResult.Error(ApiErrorImpl(response.raw.code, errorMessage, erroDetails!!))
                }
            } catch (e: Exception) {
                logger.error("RemoteApiDataSource","Exception while network call : ${e.localizedMessage} ")
                ApiResult.Error(ApiErrorImpl(100, details = e))
            }
        }
    }

}
