package o

import com.google.gson.Gson
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit's Gson converter for [gson]: the cloud models are Gson-annotated (SerializedName). */
@Suppress("FunctionName")
fun JsonConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)
