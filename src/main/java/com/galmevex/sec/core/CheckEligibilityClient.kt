/*
 * Retrofit client for an eligibility check and its certificate endpoint, both under a version
 * segment the caller chooses. getCertificateKeySet returns a CertificateKeySet of
 * EligibilityCertificate entries, and checkEligibility posts an EligibilityCheckRequest as Gson
 * JSON and reads back an EligibilityResponse. getClient builds a new OkHttpClient and Retrofit
 * each time around the shared Gson.
 */
package com.galmevex.sec.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import java.util.concurrent.TimeUnit

interface CheckEligibilityClient {
    @POST("{version}/pay/eligibility-check")
    fun checkEligibility(
        @Path("version") version: String,
        @Body body: EligibilityCheckRequest
    ): Call<EligibilityResponse>

    @GET("{version}/pay/certs")
    fun getCertificateKeySet(@Path("version") version: String): Call<CertificateKeySet>

    companion object {
        private val gson: Gson = GsonBuilder().create()

        // Retrofit rejects a base URL without a trailing slash, so a custom url must end with "/".
        fun getClient(url: String = "https://api.service.example/"): CheckEligibilityClient {
            val okHttpClient = OkHttpClient().newBuilder()
                .readTimeout(120, TimeUnit.SECONDS)
                .build()

            return Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                .build()
                .create(CheckEligibilityClient::class.java)
        }
    }
}
