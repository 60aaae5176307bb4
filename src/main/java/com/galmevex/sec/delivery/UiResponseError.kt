/*
 * Sealed set of exactly two UI error cases, each carrying one nullable text.
 */
package com.galmevex.sec.delivery

sealed class UiResponseError {
    class NotValidResponse(
        val reason: String?
    ) : UiResponseError()

    class UnencryptedField(
        val message: String?
    ) : UiResponseError()
}
