/*
 * Retrofit endpoints with RxJava return types for fetching challenge and certificate data and
 * uploading a JWT body.
 */
package com.sylatix.debug_sdk

import com.sylatix.debug_sdk.data.model.remote.CertificateDataResponse
import com.sylatix.debug_sdk.data.model.remote.ChallengeDataResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Header
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import okhttp3.RequestBody
import retrofit2.http.Body
import io.reactivex.rxjava3.core.Completable

interface DebugApiService {
  /**
   * The leading slash resolves the path against the host of the base URL and drops any path the
   * base URL has.
   */
  @GET(value = "/api/challenge/")
  fun getChallengeData(): Single<ChallengeDataResponse>

  @GET(value = "/api/certificate/")
  fun getCertificateData(): Single<CertificateDataResponse>

  /**
   * The caller supplies the full Authorization header value, which is sent unchanged.
   */
  @Headers(value = ["Content-Type: application/jwt"])
  @POST(value = "/api/upload/")
  fun uploadData(
      @Body body: RequestBody,
      @Header(value = "Authorization") authorization: String): Completable
}
