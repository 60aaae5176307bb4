package com.galmevex.sec.samsung

import java.util.concurrent.TimeUnit

import o.BiConsumer
import o.DefaultClock
import o.decodeUrlSafe

/**
 * Returns a source that emits after a preconfigured delay in seconds
 */
class RetryDelay(private val perso: SamsungPerso) : DefaultClock<Int, BiConsumer<out Long>> {
    /**
     * The attempt index i is ignored, so every wait is the same config.delay seconds, with no
     * backoff.
     */
    override fun apply(i: Int): BiConsumer<out Long> =
            decodeUrlSafe.RemoteActionCompatParcelizer(perso.config.delay, TimeUnit.SECONDS)
}
