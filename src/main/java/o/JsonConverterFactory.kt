package o

import com.squareup.moshi.Moshi
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/** Retrofit's Moshi converter (converter-moshi) for [moshi], as the kernel's start builds it. */
@Suppress("FunctionName")
fun JsonConverterFactory(moshi: Moshi): Converter.Factory = MoshiConverterFactory.create(moshi)
