package o

/**
 * The FieldName matches the property name, so a rename must keep the annotation value.
 */
data class InclusiveIdMetricResponse(
    @FieldName("uploadId")
    var uploadId: String
)
