package o

import com.google.gson.annotations.SerializedName

/**
 * Distance and normalized score are stored side by side; no range is checked here.
 */
data class ModalityMatch(

    @SerializedName("modality")
    var modality: String,

    @SerializedName("distance")
    var distance: Float,

    @SerializedName("normalizedScore")
    var normalizedScore: Float
)
