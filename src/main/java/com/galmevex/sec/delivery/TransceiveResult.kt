/*
 * Sealed result of a transceive: either a list of byte responses or an error.
 */
package com.galmevex.sec.delivery

sealed class TransceiveResult {
    class ApduResponse(
        val apduResponse: List<ByteArray>
    ) : TransceiveResult()

    /**
     * Here message and fatal are required; only description may be null.
     */
    class ApduError(
        val message: String,
        val fatal: Boolean,
        val description: String?
    ) : TransceiveResult()
}
