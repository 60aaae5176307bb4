package o

import com.sylatix.compass.data.model.service.request.ConfigurationsRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The kernel's cloud API, built with Retrofit in KernelApplication on HubitProvider's base URL and
 * client (device headers, heartbeat refresh, JWE envelope). Every call answers an [ApiResult]
 * (ClientTypeCallAdapterFactory): the decoded body on 2xx, else an [ApiErrorImpl] with the status,
 * the message and the body's error list.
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
}
