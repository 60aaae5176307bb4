package com.galmevex.sec.samsung

import io.reactivex.rxjava3.functions.Function

/**
 * Converts response code to a supplementary domain [SamsungStatus]
 */
object ToSsdStatus : Function<String, SamsungStatus> {
    /**
     * Only the exact code "00000001" maps to SSDNotCreated. Any other string, including an empty
     * one, yields Unknown.
     */
    override fun apply(responseCode: String): SamsungStatus =
        when (responseCode) {
            "00000001" -> SamsungStatus.SSDNotCreated
            // other response codes are treated as unknown
            else -> SamsungStatus.Unknown
        }
}
