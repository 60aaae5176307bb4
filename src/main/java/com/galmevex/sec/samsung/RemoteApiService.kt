/*
 * Builds a Retrofit client that POSTs to four endpoints, each keyed by a secId path segment, and
 * returns each reply as a Single<Answer>. create is the only way to get an instance. It wires Gson
 * for JSON bodies, a synchronous RxJava3 adapter and an OkHttp client that sends every request
 * through UserAgentInterceptor.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.utils.UserAgentInterceptor
import io.reactivex.rxjava3.core.Single
import java.util.Objects
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RemoteApiService {

  /**
   * Paths are relative, so Retrofit appends them to the base URL's path: with a base ending in
   * api/ and secId 42, this goes to api/cli/add-aram-rule/42.
   */
  @POST("cli/add-aram-rule/{secId}")
  fun requestAramRuleAddition(
    @Path("secId") secId: String,
    @Body request: ExtraAraRuleRequest
  ): Single<Answer>

  @POST("cli/remove-aram-rule/{secId}")
  fun requestAramRuleRemoval(
    @Path("secId") secId: String,
    @Body request: ExtraAraRuleRequest
  ): Single<Answer>

  @POST("cli/ssd-creation-request/{secId}")
  fun requestSdCreation(
    @Path("secId") secId: String
  ): Single<Answer>

  @POST("cli/ssd-deletion-request/{secId}")
  fun requestSdDeletion(
    @Path("secId") secId: String
  ): Single<Answer>

  companion object {
    fun create(baseUrl: String): RemoteApiService {
      // The synchronous adapter runs each call on the subscribing thread, so callers choose the
      // scheduler.
      val builder = Retrofit.Builder()
      // call adapter factory
      builder.addCallAdapterFactory(Objects.requireNonNull(RxJava3CallAdapterFactory.createSynchronous(), "factory == null"))
      // converter factory
      builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(), "factory == null"))
      Objects.requireNonNull(baseUrl, "baseUrl == null")
      val retrofit = builder.baseUrl(baseUrl)
      val clientBuilder = OkHttpClient.Builder()
      clientBuilder.addInterceptor(UserAgentInterceptor())
      retrofit.client(Objects.requireNonNull(
        Objects.requireNonNull(clientBuilder.build(), "client == null"),
        "factory == null"
      ))
      return retrofit.build().create(RemoteApiService::class.java)
    }
  }
}
