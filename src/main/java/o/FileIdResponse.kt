package o

/**
 * The JSON keys "id" and "fileName" map onto these properties.
 */
data class FileIdResponse(
    @JsonKey(name = "id")
    var id: Long,
    @JsonKey(name = "fileName")
    var fileName: String
)
