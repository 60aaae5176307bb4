package com.galmevex.sec.samsung

import io.reactivex.rxjava3.functions.BiFunction

/**
 * Throws or retries depending on the maximum preconfigured retry amount
 */
class RetryDecider(private val perso: SamsungPerso) : BiFunction<Exception, Int, Int> {
    /**
     * With retries = 3, counters 1 to 3 are passed on and 4 rethrows e.
     */
    override fun apply(e: Exception, i: Int): Int =
            if (i > perso.config.retries) throw e else i
}
