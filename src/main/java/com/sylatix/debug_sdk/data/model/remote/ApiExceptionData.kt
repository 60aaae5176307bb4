package com.sylatix.debug_sdk.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiExceptionData(
    val errorCode: String,
    val errorMessage: String,
    val internalCode: Int?
) {
    /**
     * Only these six codes are fatal; a null internalCode returns false.
     */
    fun isFatal(): Boolean =
        internalCode == 3010 ||
        internalCode == 3020 ||
        internalCode == 3030 ||
        internalCode == 3040 ||
        internalCode == 3050 ||
        internalCode == 3060
}
