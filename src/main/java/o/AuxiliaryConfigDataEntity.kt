/*
 * Auxiliary configuration record whose id is a var, so it can be reassigned after construction.
 */
package o

data class AuxiliaryConfigDataEntity(
    var id: Long,
    val configId: String,
    val token: String,
    val data: String
) {
    /**
     * Creates a record with id 0 from the three string values.
     */
    constructor(configId: String, token: String, data: String)
            : this(0, configId, token, data)
}
