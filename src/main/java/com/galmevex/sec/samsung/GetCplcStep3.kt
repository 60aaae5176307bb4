/*
 * Accepts a CPLC reply only when it is exactly 84 characters long and returns it unchanged. Any
 * other length throws an SKMSException that includes the reply.
 */
package com.galmevex.sec.samsung

import io.reactivex.rxjava3.functions.Function

internal object GetCplcStep3 : Function<String, String> {
    @Throws(SKMSException::class)
    override fun apply(cplcResponse: String): String {
        if (cplcResponse.length != 84) {
            throw SKMSException("CPLC check failed with code ${cplcResponse}")
        }
        return cplcResponse
    }
}
