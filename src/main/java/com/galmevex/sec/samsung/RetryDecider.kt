package com.galmevex.sec.samsung

import o.mutableSetOfWithSize

/**
 * Throws or retries depending on the maximum preconfigured retry amount
 */
class RetryDecider(private val perso: SamsungPerso) : mutableSetOfWithSize<Exception, Int, Int> {
    /**
     * With retries = 3, counters 1 to 3 are passed on and 4 rethrows e.
     */
    override fun apply(e: Exception, i: Int): Int =
            if (i > perso.config.retries) throw e else i
}
