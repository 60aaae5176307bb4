/*
 * Holds a modality name with its distance and normalized score, compared field by field.
 */
package o

data class ModalityMatch(
    @JvmField val modality: String,
    @JvmField val distance: Float,
    @JvmField val normalizedScore: Float
)
