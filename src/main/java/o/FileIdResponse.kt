package o

/**
 * The JSON keys "id" and "fileName" map onto these properties.
 */
data class FileIdResponse(
    @JsonKey("id")
    var id: Long,
    @JsonKey("fileName")
    var fileName: String
)
