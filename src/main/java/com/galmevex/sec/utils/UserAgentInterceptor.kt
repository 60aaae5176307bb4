package com.galmevex.sec.utils

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the client in the User-Agent header of every request ("sec-client-core" unless told).
 */
class UserAgentInterceptor @JvmOverloads constructor(private val client: String = "sec-client-core") : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", "$client (Android ${android.os.Build.VERSION.RELEASE})")
                .build()
        )
}
