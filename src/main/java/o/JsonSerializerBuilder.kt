package o

/** Builds the Gson-backed [JsonSerializer] with Gson's default configuration. */
class JsonSerializerBuilder {
    fun create(): JsonSerializer = JsonSerializer()
}
