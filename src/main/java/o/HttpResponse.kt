package o

import okhttp3.ResponseBody
import retrofit2.Response

/** A cloud API reply as Retrofit answers it (RemoteApiDataSource reads its raw reply, body and error body). */
typealias HttpResponse<T> = Response<T>

typealias HttpResponseBody = ResponseBody

val <T> Response<T>.raw: okhttp3.Response get() = raw()

@Suppress("UNCHECKED_CAST")
val <T> Response<T>.body: T get() = body() as T

val <T> Response<T>.errorBody: ResponseBody? get() = errorBody()
