package com.galmevex.sec.samsung

import java.util.concurrent.TimeUnit

import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.decodeUrlSafe

/**
 * Returns a source that emits after a preconfigured delay in seconds
 */
class RetryDelay(private val perso: SamsungPerso) : Function<Int, BiConsumer<out Long>> {
    /**
     * The attempt index i is ignored, so every wait is the same config.delay seconds, with no
     * backoff.
     */
    override fun apply(i: Int): BiConsumer<out Long> =
            decodeUrlSafe.RemoteActionCompatParcelizer(perso.config.delay, TimeUnit.SECONDS)
}
