package o

/**
 * Distance and normalized score are stored side by side; no range is checked here.
 */
data class ModalityMatch(

    @FieldName("modality")
    var modality: String,

    @FieldName("distance")
    var distance: Float,

    @FieldName("normalizedScore")
    var normalizedScore: Float
)
