package com.galmevex.sec.samsung

import com.galmevex.sec.perso.PersoStatus
import io.reactivex.rxjava3.functions.Function

/**
 * Error mapper specific to failures on SD creation and personalization for an app
 */
object CreateSdErrorMapper : Function<Throwable, PersoStatus> {
    /**
     * SKMSException becomes SkmsFailed. Every other Throwable, including non-Exceptions, becomes
     * DeliveryFailed. The original error is always kept in the status.
     */
    override fun apply(e: Throwable): PersoStatus =
        when (e) {
            is SKMSException ->
                PersoStatus.Failed(SamsungPerso.Companion.ErrorTypes.SkmsFailed, e)
            else ->
                PersoStatus.Failed(SamsungPerso.Companion.ErrorTypes.DeliveryFailed, e)
        }
}
