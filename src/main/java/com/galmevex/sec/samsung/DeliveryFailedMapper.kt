/*
 * Maps any throwable to a Failed status tagged DeliveryFailed and keeps the original error; unlike
 * CreateSdErrorMapper, it does not treat SKMSException separately.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.perso.PersoStatus

import io.reactivex.rxjava3.functions.Function

/**
 * Mapper used to represent delivery failure
 */
object DeliveryFailedMapper : Function<Throwable, PersoStatus> {
    override fun apply(e: Throwable): PersoStatus = PersoStatus.Failed(SamsungPerso.Companion.ErrorTypes.DeliveryFailed, e)
}
