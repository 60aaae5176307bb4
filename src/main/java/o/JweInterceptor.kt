/*
 * Wraps each request passing through OkHttp in JWE encryption. On first use it loads encryption
 * certificates from the host's "certificates" endpoint into a shared cache, then encrypts the
 * outgoing body and decrypts successful replies. intercept drives the flow: requestBody reads the
 * raw bytes, buildRequest swaps in the ciphertext, and handleResponse decrypts and rebuilds the
 * reply through withBody. One JweCipher instance both encrypts the request and decrypts its
 * response. Failures reach the caller as IOException or InvalidParameterException.
 */
package o

import app.DeviceHeadersProvider
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response as ResponseResult
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.net.HttpURLConnection
import java.io.IOException
import java.security.InvalidParameterException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.InvalidParameterSpecException

class JweInterceptor(
    private val deviceConfigDataSource: IssuerName,
    private val heartBeatDataSource: HeartBeatRepository,
    private val ecKeyPairVault: KeyPairStorage,
    private val hostConfiguration: HostConfiguration,
    private val buildInfoDataSource: BuildInfoDataSource,
    private val certificateCache: CertificateCache
) : Interceptor {

    @Throws(
        IOException::class,
        CloneNotSupportedException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        InvalidParameterSpecException::class
    )
    override fun intercept(chain: Interceptor.Chain): ResponseResult {
        val request = chain.request()
        // The encryption certificates are fetched once, before the first encrypted call
        if (certificateCache.certificates.isEmpty()) {
            try {
                Logger.info(TAG, "Fetching Certificates")
                // The certificate request keeps the original request's headers but is forced to
                // GET with no body, so the caller's payload is not sent to the certificates
                // endpoint.
                val requestBuilder = request.newBuilder()
                requestBuilder.method("GET", null)
                if (hostConfiguration.downStreamRoute.isNotBlank()) {
                    requestBuilder.header("downstream-route", hostConfiguration.downStreamRoute)
                }
                // baseUrl is joined to "certificates" by plain concatenation, so it must already
                // end with a path separator.
                val requestForCerts = requestBuilder
                    .url(hostConfiguration.baseUrl + "certificates")
                    .build()
                val chainCerts = chain.proceed(requestForCerts)
                // A non-2xx reply is closed before throwing so its connection is released; the
                // catch below rewraps the error as an IOException carrying only the message.
                if (chainCerts.code !in 200..299) {
                    chainCerts.close()
                    throw IOException(chainCerts.message)
                }

                val payloadBuffer = chainCerts.body?.string()
                val certificateResponse = Gson().fromJson(payloadBuffer, CertificateResponse::class.java)
                // Once filled, the cache is non-empty, so later calls skip this fetch.
                certificateCache.certificates = GoogleSignInOptionsExtension.RemoteActionCompatParcelizer(certificateResponse.x5cs)
                Logger.info(TAG, "Certificates fetched Success")
            } catch (e: Exception) {
                Logger.error(TAG, "Exception in fetching certificate")
                throw IOException(e.message)
            }
        }

        val jweEncryptor = JweCipher(
            certificateCache,
            DeviceHeadersProvider(deviceConfigDataSource, heartBeatDataSource, buildInfoDataSource),
            ecKeyPairVault
        )
        // requestBody fails when the request has no body, so every request routed through here
        // must carry one, GET requests included.
        val newRequest = buildRequest(
            request,
            jweEncryptor.encrypt(requestBody(request))
        )

        val chainResponse = chain.proceed(newRequest)
        return handleResponse(chainResponse, jweEncryptor)
    }

    @Throws(IOException::class)
    private fun handleResponse(response: ResponseResult, jweEncryptor: JweCipher): ResponseResult {
        return try {
            val requestUrl = response.request.url
            val backendResAnnotationDownstreamRoute = response.request.headers["downstream-route"]
            val responseCodeForDownstreamRoute = response.code
            Logger.debug(TAG,
                "HandleResponse: $requestUrl , $backendResAnnotationDownstreamRoute ,$responseCodeForDownstreamRoute"
            )
            // Only 2xx replies are decrypted. Paths ending in "/downloads" go through decrypt as
            // raw bytes, and all others through decryptToString. Both are relabelled
            // application/json.
            if (response.code in 200..299) {
                if (response.request.url.encodedPath.endsWith("/downloads")) {
                    val decryptedImageBytes = jweEncryptor.decrypt(response.body?.string()!!)
                    withBody(response, decryptedImageBytes.toResponseBody(JSON_TYPE))
                } else {
                    val payLoadString = jweEncryptor.decryptToString(response.body?.string()!!)
                    Logger.debug(TAG, "Response: ${response.request.url} \n $payLoadString")
                    withBody(response, payLoadString.toResponseBody(JSON_TYPE))
                }
            } else {
                // Other status codes pass through undecrypted. In the "sandbox" flavour (matched
                // case-insensitively), a 401 also marks the device as blocked in secure storage.
                if (hostConfiguration.environmentFlavour.equals("sandbox", ignoreCase = true)) {
                    if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        deviceConfigDataSource.secureStorageService.isDeviceBlocked = true
                    }
                }
                response
            }
        } catch (e: Exception) {
            Logger.exception(TAG, "Exception in handling response", e)
            throw IOException(e.message)
        }
    }

    private fun buildRequest(oldRequest: Request, body: String): Request {
        val newRequest = try {
            val newReqBody = body.toRequestBody(JSON_TYPE)
            val requestBuilder = oldRequest.newBuilder()
            requestBuilder.header("Content-Type", newReqBody.contentType().toString())
            requestBuilder.method(oldRequest.method, newReqBody)
            // header() replaces any downstream-route value the caller already set, and the header
            // is added only when a non-blank route is configured.
            if (hostConfiguration.downStreamRoute.isNotBlank()) {
                requestBuilder.header("downstream-route", hostConfiguration.downStreamRoute)
            }
            requestBuilder.build()
        } catch (e: Exception) {
            Logger.exception(TAG, "Exception in building request", e)
            throw InvalidParameterException(e.message)
        }
        Logger.debug(TAG, "Request: ${oldRequest.url}")
        return newRequest
    }

    /**
     * Replaces only the body; headers and the request link are carried over from the original
     * response.
     */
    private fun withBody(response: ResponseResult, body: ResponseBody?): ResponseResult {
        return try {
            val responseBuilder = response.newBuilder()
            responseBuilder.body(body)
            responseBuilder.code(response.code)
            responseBuilder.message(response.message)
            responseBuilder.build()
        } catch (e: Exception) {
            Logger.exception(TAG, "Exception in building response", e)
            throw InvalidParameterException(e.message)
        }
    }

    @Throws(IOException::class)
    private fun requestBody(request: Request): ByteArray {
        return try {
            val buffer = Buffer()
            val payload = request.body?.let {
                it.writeTo(buffer)
                buffer.readByteArray()
            }
            payload!!
        } catch (e: Exception) {
            Logger.exception(TAG, "Exception in playload from response", e)
            throw IOException(e.message)
        }
    }

    companion object {
        private const val TAG = "JWEInterceptor"
        private val JSON_TYPE = "application/json".toMediaTypeOrNull()
    }
}
