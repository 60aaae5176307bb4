package com.galmevex.sec.samsung

import o.DefaultClock

/**
 * Converts response code to a supplementary domain [SamsungStatus]
 */
object ToSsdStatus : DefaultClock<String, SamsungStatus> {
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
