/*
 * Data holder pairing a modality and vendor with an It2ConfigModel.
 */
package o

/**
 * id defaults to 0 and is the only reassignable field.
 */
data class DataConfigurationsEntity(
    @JvmField var id: Long = 0,
    @JvmField val modality: String,
    @JvmField val vendor: String,
    @JvmField val it2Config: It2ConfigModel
)
