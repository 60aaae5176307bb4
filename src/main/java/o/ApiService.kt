package o

import com.galmevex.sec.samsung.SamsungPerso
import com.galmevex.sec.utils.Hex
import com.galmevex.sec.utils.HexTypeAdapter
import com.galmevex.sec.utils.LanguageSelectionInterceptor
import com.galmevex.sec.utils.TranslationsAdapter
import com.google.gson.JsonObject
import com.sylatix.compass.data.model.service.request.ConfigurationsRequest
import com.sylatix.compass.data.model.service.request.OnlineBlacklistRequest
import com.sylatix.compass.data.model.service.response.ConfigurationResults
import com.sylatix.compass.data.model.service.response.DownloadPacketResponseBody
import com.sylatix.compass.data.model.service.response.PacketResponseBody
import com.sylatix.compass.data.model.service.response.ProgramConfigurationResponse
import com.sylatix.compass.data.model.service.response.ReliantAppInstanceResponseBody
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * The kernel's cloud API, built with Retrofit in KernelApplication on UserAgentInterceptor's base URL and
 * client (heartbeat refresh, JWE envelope). Every call answers an [ApiResult]
 * (ClientTypeCallAdapterFactory): the decoded body on 2xx, else an [ApiErrorImpl] with the status,
 * the message and the body's error list ([ApiErrorResponse]).
 */
interface ApiService {
    /** Activates the device with the account's email and activation code; answers the device's ids and secret. */
    @POST("devices/activations")
    suspend fun activate(@Body request: DeviceActivationRequestBody): ApiResult<SdCreationAnswer>

    /** The symmetric keys of the device named by its alias id. */
    @POST("devices/configurations")
    suspend fun getConfigurations(@Body request: ConfigurationsRequest): ApiResult<CPSymmetricKeyResponse>

    /** The keys of the mock SAM, released to the device named by its alias id. */
    @POST("devices/sam-mock-keys")
    suspend fun downloadSamMockKeys(@Body request: ConfigurationsRequest): ApiResult<SamMockKeysResponse>

    /** The access token of the device's secure element (its CIN). */
    @POST("devices/access-tokens")
    suspend fun getAccessToken(@Body request: AccessTokenRequest): ApiResult<AccessTokenResponse>

    /** The server's time for the device; JweInterceptor's heartbeat posts here itself as well. */
    @POST("devices/heartbeats")
    suspend fun heartbeats(@Body request: HeartBeatRequestBody): ApiResult<HeartBeatResponse>

    /** The server's encryption certificates (fetched by JweInterceptor before its first call). */
    @GET("certificates")
    suspend fun certificates(): ApiResult<CertificateResponse>

    /** The IT2 configurations (one a modality and vendor) of the device named by its alias id. */
    @POST("it2/configurations")
    suspend fun fetchIt2Configurations(@Body request: ConfigurationsRequest): ApiResult<List<It2ConfigModel>>

    /** The auxiliary data (token and data) of one IT2 configuration, for the device named by its alias id. */
    @POST("it2/auxiliary-data")
    suspend fun fetchAuxiliaryData(@Body request: app.ConfigDeliverData): ApiResult<AuxiliaryConfigDataResponse>

    // The calls of RemoteApiDataSource, which reads the reply itself (HttpResponse).

    @POST("configurations")
    suspend fun fetchConfigurations(@Body request: ConfigurationsRequest): Response<List<ConfigurationResults>>

    @POST("apps/personalizations")
    suspend fun createSdAndPersonalizeForApp(@Body request: AppPersonalizationRequest): Response<PersonalizationResult>

    @POST("devices/configurations")
    suspend fun fetchSymmetricKey(@Body request: ConfigurationsRequest): Response<CPSymmetricKeyResponse>

    @POST("translations")
    suspend fun fetchTranslations(@Body request: ConfigurationsRequest): Response<TranslationsAdapter>

    @POST("programs/configurations")
    suspend fun getProgramConfig(@Body request: ProgramConfigRequest): Response<ProgramConfigurationResponse>

    /** A service delivery call passed on to the delivery server for the device's secure element; answers its JSON. */
    @POST("devices/service-deliveries")
    fun execute(@Body request: DeleteSdRequest): Single<JsonObject>

    @POST("devices/service-deliveries")
    suspend fun deleteSd(@Body request: DeleteSdRequest): Response<SdCreationAnswer>

    @POST("apps/instances")
    suspend fun getReliantAppInstance(@Body request: ReliantAppInstanceIdRequestBody): Response<ReliantAppInstanceResponseBody>

    @POST("packets")
    suspend fun fetchPacket(@Body request: SdPersonalizeRequest): Response<PacketResponseBody>

    @POST("packets/downloads")
    suspend fun getDownloadPackets(@Body request: DefaultProdConfig): Response<List<DownloadPacketResponseBody>>

    @Streaming
    @POST("packets/files")
    suspend fun getPersoStream(@Body request: PersoRequest): Response<ResponseBody>

    @POST("identifications")
    suspend fun getCplc(@Body request: OnlineIdentificationRequestBody): Response<CplcResponse>

    @POST("languages")
    suspend fun getLanguageSelection(@Body request: PersoRequest): Response<LanguageSelectionInterceptor>

    @POST("blacklists")
    suspend fun getBlacklistFormFactor(@Body request: OnlineBlacklistRequest): Response<BlacklistFormFactorResponse2>

    @POST("blacklists/form-factors")
    suspend fun deleteRule(@Body request: RuleRequest, @Query("page") page: Int, @Query("size") size: Int): Response<RuleResponse>

    @POST("devices/access-tokens")
    suspend fun fetchAccessToken(@Body request: AccessTokenRequest): Response<AccessTokenResponse>

    @POST("samsung/status")
    suspend fun getSamsungStatus(@Body request: SamsungStatusRequest): Response<SamsungStatusResponse>

    @POST("metrics/inclusive-id/status")
    suspend fun getSdStatus(@Body request: ClearMetricRequest): Response<ClearMetricsResult>

    @POST("metrics/inclusive-id")
    suspend fun checkSeStatus(@Body request: SeStatusRequest): Response<SendCommandResult>

    @POST("samsung/ready")
    suspend fun getReadySubject(@Body request: SamsungPerso.Companion): Response<ReadySubject>

    @POST("kernel/updates")
    suspend fun processDeliveryUpdates(@Body request: DeliveryUpdatesRequest): Response<UpdateCheckResponse>

    @POST("packets/hex")
    suspend fun fetchHexTypeAdapter(@Body request: SdPersonalizeRequest): Response<HexTypeAdapter>

    @POST("secure-domains")
    suspend fun getHex(@Body request: SdCreationRequest): Response<Hex>

    @POST("devices/additional-data")
    suspend fun getAdditionalData(@Body request: AdditionalDataRequest): Response<AdditionalDataResponse>

    @POST("reports/packets")
    suspend fun deliverPerso(@Body request: ReportPacketRequestBody): Response<app.ReportPacketResponse>

    @POST("packets/profiles")
    suspend fun sendPersonalization(@Body request: PersonalizeAppRequest): Response<PersonalizationResponse>

    @POST("packets/profiles/status")
    suspend fun getPacketStatus(@Body request: PacketStatusRequest): Response<PacketStatusResponse>

    @POST("logs/files")
    suspend fun uploadPerso(@Body request: UploadRequest): Response<UploadResponse>

    /** The data schema of a program of the device named by its alias id (schema JSON in Base64). */
    @POST("programs/data-schemas")
    suspend fun getDataSchema(@Body request: app.DataSchemaRequest): Response<app.DataSchemaResponse>
}
