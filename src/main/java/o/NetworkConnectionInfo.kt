/*
 * Provides an OkHttp interceptor and a Gson adapter factory. Before forwarding a request, the
 * interceptor may first POST a heartbeat built from the stored aliasDeviceId to the configured
 * host. It stores the returned system time and last-updated time, then sends the original request.
 * The factory wraps classes that have SerializeNull fields. Nulls in those fields are written,
 * nulls in every other declared field are dropped, and reading is left to the next Gson adapter.
 */
package o

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.sylatix.compass.data.datasource.local.entity.HeartBeatEntity
import java.lang.reflect.Field
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

public sealed interface NetworkConnectionInfo {

    public class NetworkType(
        private val deviceConfigDataSource: IssuerName,
        private val heartBeatDataSource: HeartBeatRepository,
        private val hostConfiguration: HostConfiguration,
    ) : Interceptor {

        public companion object {
            private val JSON_MEDIA_TYPE = "application/json".toMediaType()
        }

        /**
         * The heartbeat call and the original request both go through chain.proceed, so both pass
         * through the rest of the chain. The original request is sent last whatever the heartbeat
         * outcome, unless an exception escapes before the try block.
         */
        public override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // Requests whose path already ends in devices/heartbeats (case ignored) never start
            // another heartbeat. A heartbeat is attempted only once a device entity is stored, and
            // a non-numeric stored systemTime makes toLong throw here, outside the try.
            val path = originalRequest.url.encodedPath

            // Fetch when no heartbeat time is stored, it is blank, or it is outdated
            val shouldFetchHeartbeats =
                deviceConfigDataSource.dao.getEntity() != null &&
                        !path.endsWith("devices/heartbeats", true) &&
                        (
                                heartBeatDataSource.getStatus()
                                    ?.systemTime
                                    ?.let { it.isBlank() || GoogleSignInOptionsExtension.run { it.toLong().ReaderException() } }
                                    ?: true
                                )

            if (shouldFetchHeartbeats) {
                AppLogger.log(
                    "TimeInterceptor",
                    "Fetching new heartbeats"
                )
                val aliasDeviceId = deviceConfigDataSource.dao.getEntity()?.aliasDeviceId!!
                // From here on, failures are only logged, so the original request still goes out
                // at the end.
                try {
                    val payload = HeartBeatRequestBody(aliasDeviceId)
                    val body = Gson().toJson(payload, payload.javaClass).toRequestBody(
                        JSON_MEDIA_TYPE
                    )

                    // newBuilder keeps the original request's headers and tags, while the method,
                    // body and URL are replaced; the path is appended to baseUrl unchanged.
                    val heartBeatRequest = originalRequest.newBuilder()
                        .method("POST", body)
                        .url("${hostConfiguration.baseUrl}devices/heartbeats")
                        .build()

                    val totalTimeHeartBeatResponse = chain.proceed(heartBeatRequest)
                    // Only 2xx responses are parsed; any other response is closed so its
                    // connection is released, and string() below reads and closes the body of a
                    // successful one.
                    if (totalTimeHeartBeatResponse.code in 200..299) {
                        totalTimeHeartBeatResponse.body?.let { responseBody ->
                            val deviceBinding = Gson().fromJson(responseBody.string(), HeartBeatResponse::class.java)
                            // fromJson returns null for an empty body, in which case nothing is
                            // stored; lastUpdatedTime is saved as text in the status column.
                            deviceBinding?.let { heartbeats ->
                                heartBeatDataSource.insert(
                                    HeartBeatEntity(
                                        systemTime = heartbeats.systemTime,
                                        status = heartbeats.lastUpdatedTime.toString()
                                    )
                                )
                                AppLogger.log(
                                    "TimeInterceptor",
                                    "Heartbeat inserted successfully."
                                )
                            }
                        }
                    } else {
                        totalTimeHeartBeatResponse.close()
                    }
                } catch (exception: Exception) {
                    AppLogger.error(
                        "TimeInterceptor",
                        "Exception in fetch heart beats",
                        exception
                    )
                }
            }
            return chain.proceed(originalRequest)
        }
    }

    public class MobileSubtype : TypeAdapterFactory {
        /**
         * Returns null for types with no SerializeNull field so Gson moves on to its other
         * factories; only fields declared on the raw type itself are examined, not inherited ones.
         */
        public override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val rawType = type.rawType

            // Takes the SerializedName value when present, otherwise the field name, so the result
            // matches the keys in the delegate's JSON tree.
            fun Field.serializedName(): String {
                return declaredAnnotations.filterIsInstance<SerializedName>()
                    .firstOrNull()?.value
                    ?: this.name
            }

            val nullDefaultFields = rawType.declaredFields
                .filter { it.declaredAnnotations.any { a -> a is SerializeNull } }
                .map { it.serializedName() }

            // These unannotated names are the ones whose null values the adapter removes before
            // writing.
            val otherFields = rawType.declaredFields
                .map { it.serializedName() }
                .filter { it !in nullDefaultFields }

            if (nullDefaultFields.isEmpty()) return null

            // Passing this factory lets getDelegateAdapter skip it, so the delegate is the next
            // adapter in line instead of this one again.
            return FieldAdapter(gson, this, type, otherFields)
        }

        /**
         * Drops JSON nulls of the listed fields, then writes the object with nulls kept.
         */
        public class FieldAdapter<T> internal constructor(
            gson: Gson,
            subtype: MobileSubtype,
            type: TypeToken<T>,
            private var names: List<String>
        ) : TypeAdapter<T>() {
            private val delegate: TypeAdapter<T> = gson.getDelegateAdapter(subtype, type)
            private val elementAdapter: TypeAdapter<JsonElement> = gson.getAdapter(TypeToken.get(JsonElement::class.java))

            override fun write(writer: JsonWriter, value: T) {
                val tree = delegate.toJsonTree(value)

                // A null value becomes JsonNull, and a type serialized as an array or primitive
                // gives no JsonObject, so both cases throw here.
                if (tree !is JsonObject) {
                    throw IllegalStateException("Not a JSON Object: $tree")
                }

                // Example: with @SerializeNull field a and plain field b both null, the tree
                // {"a":null,"b":null} loses b and is written as {"a":null}.
                names
                    .filter { tree.get(it) is JsonNull }
                    .forEach { tree.remove(it) }

                // The writer's own setting is put back afterwards, so forcing null output here
                // affects only this object.
                val previous = writer.serializeNulls
                writer.serializeNulls = true
                elementAdapter.write(writer, tree)
                writer.serializeNulls = previous
            }

            override fun read(reader: JsonReader): T = delegate.read(reader)
        }
    }
}
