package o

import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Retrofit call adapter for the cloud API's calls that answer [ApiResult]: a 2xx reply gives
 * Success with the body, any other reply a Failure whose [ApiErrorImpl] carries the status, the
 * message and the error list of the body ([ErrorWrapper]); a failed exchange gives a Failure with
 * the exception as details.
 */
class ClientTypeCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, resultType)
        return object : CallAdapter<Any, Call<ApiResult<Any?>>> {
            override fun responseType() = bodyType

            override fun adapt(call: Call<Any>): Call<ApiResult<Any?>> = ResultCall(call)
        }
    }

    private class ResultCall(private val call: Call<Any>) : Call<ApiResult<Any?>> {
        override fun enqueue(callback: Callback<ApiResult<Any?>>) {
            call.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    val error = ApiErrorImpl(100, t.message ?: "", null, t)
                    callback.onResponse(this@ResultCall, Response.success(ApiResult.Failure(error)))
                }
            })
        }

        override fun execute(): Response<ApiResult<Any?>> =
            try {
                Response.success(toResult(call.execute()))
            } catch (e: IOException) {
                Response.success(ApiResult.Failure(ApiErrorImpl(100, e.message ?: "", null, e)))
            }

        private fun toResult(response: Response<Any>): ApiResult<Any?> {
            if (response.isSuccessful) return ApiResult.Success(response.body())
            val errorBody = try {
                response.errorBody()?.string()?.let { Gson().fromJson(it, ErrorWrapper::class.java) }
            } catch (e: Exception) {
                null
            }
            return ApiResult.Failure(ApiErrorImpl(response.code(), response.message(), errorBody))
        }

        override fun isExecuted() = call.isExecuted

        override fun cancel() = call.cancel()

        override fun isCanceled() = call.isCanceled

        override fun clone(): Call<ApiResult<Any?>> = ResultCall(call.clone())

        override fun request(): Request = call.request()

        override fun timeout(): Timeout = call.timeout()
    }
}
