/*
 * Maps any upstream error to NotEligible and ignores the throwable itself.
 */
package com.galmevex.sec.samsung

import io.reactivex.rxjava3.functions.Function

internal object CheckSeStatusStep2 : Function<Throwable, SamsungStatus> {
    override fun apply(throwable: Throwable): SamsungStatus = SamsungStatus.NotEligible
}
