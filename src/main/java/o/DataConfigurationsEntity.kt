package o

/**
 * id is the only mutable field and defaults to 0 until assigned.
 */
data class DataConfigurationsEntity(
    var id: Long = 0,
    val modality: String,
    val vendor: String,
    val it2Config: It2ConfigModel
)
