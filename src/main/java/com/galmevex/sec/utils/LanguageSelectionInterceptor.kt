package com.galmevex.sec.utils

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks the server for texts in one language (Accept-Language): the one given, else the device's.
 */
class LanguageSelectionInterceptor @JvmOverloads constructor(private val language: String? = null) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val lang = language ?: Locale.getDefault().toLanguageTag()
        return chain.proceed(chain.request().newBuilder().header("Accept-Language", lang).build())
    }
}
