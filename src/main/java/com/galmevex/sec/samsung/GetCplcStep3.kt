package com.galmevex.sec.samsung

import o.DefaultClock

internal object GetCplcStep3 : DefaultClock<String, String> {
    @Throws(SKMSException::class)
    override fun apply(cplcResponse: String): String {
        // Any response not exactly 84 characters long is rejected, including an empty one.
        if (cplcResponse.length != 84) {
            throw SKMSException("CPLC check failed with code ${cplcResponse}")
        }
        return cplcResponse
    }
}
