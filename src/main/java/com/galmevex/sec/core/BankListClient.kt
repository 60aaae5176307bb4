/*
 * Fetches the supported bank list as a list of Card objects through Retrofit, using either a
 * deprecated endpoint that puts the version in the path or a fixed v2 endpoint. Implementations
 * come from getClient, which combines a shared Gson converter and a 120-second read timeout into a
 * new Retrofit proxy.
 */
package com.galmevex.sec.core

import com.galmevex.sec.core.models.Card
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import java.util.concurrent.TimeUnit

interface BankListClient {
    /**
     * @Deprecated Deprecated on versions higher than 1.23.3, use the new method to receive additional BankList information.
     * @see BankListClient.getBankList
     */
    @Deprecated(
        "Deprecated on versions higher than 1.23.3, use the new method to receive additional BankList information.",
        replaceWith = ReplaceWith(expression = "getBankList()")
    )
    @GET("{version}/supported_banks.json")
    fun getBankList(@Path("version") version: String): Call<List<Card>>

    @GET("v2/pay/supported_banks.json")
    fun getBankList(): Call<List<Card>>

    companion object {
        private val gson: Gson = GsonBuilder().create()

        // Each call builds a new OkHttpClient and Retrofit, and the Gson instance is the only part
        // shared between the clients it returns.
        fun getClient(): BankListClient {
            val okHttpClient = OkHttpClient().newBuilder()
                .readTimeout(120, TimeUnit.SECONDS)
                .build()

            return Retrofit.Builder()
                .baseUrl("https://api.service.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                .build()
                .create(BankListClient::class.java)
        }
    }
}
