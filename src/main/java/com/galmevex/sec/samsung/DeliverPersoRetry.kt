package com.galmevex.sec.samsung

import java.util.Objects

import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.decodeUrlSafe
import o.getApplicationLabelAndIcon
import o.values

/**
 * Retries failed deliveries up to the configured amount with a delay between attempts
 */
class DeliverPersoRetry(private val perso: SamsungPerso) : Function<decodeUrlSafe<Throwable>, BiConsumer<*>> {

    /**
     * Errors are converted to Exceptions first because RetryDecider rethrows the Exception it
     * receives once the limit is exceeded.
     */
    override fun apply(errors: decodeUrlSafe<Throwable>): BiConsumer<*> {
        // throwable to exception, wrapping errors that are not exceptions
        val mapper: Function<Throwable, Exception> = ToException
        Objects.requireNonNull(mapper, "mapper is null")
        val mapped: decodeUrlSafe<Exception> = getApplicationLabelAndIcon(errors, mapper)
        // apply the assembly hook if one is installed
        val hook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        // The hook result is untyped here and is assumed to keep the Exception element type.
        @Suppress("UNCHECKED_CAST")
        val exceptions: decodeUrlSafe<Exception> =
                if (hook != null) values.valueOf.values(hook, mapped) as decodeUrlSafe<Exception> else mapped
        // number of repeats
        val attempts = decodeUrlSafe.valueOf(perso.config.retries + 1)
        // Retries plus one counter values allow the first failure and then up to config.retries
        // more.
        val decider = RetryDecider(perso)
        Objects.requireNonNull(attempts, "other is null")
        return decodeUrlSafe.HWType(exceptions, attempts, decider)
                .valueOf(RetryDelay(perso), false, Int.MAX_VALUE, decodeUrlSafe.values())
    }
}
