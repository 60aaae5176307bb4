package com.galmevex.sec.samsung

import o.DefaultClock

internal object CheckSeStatusStep2 : DefaultClock<Throwable, SamsungStatus> {
    /**
     * Any upstream error becomes NotEligible instead of being propagated.
     */
    override fun apply(throwable: Throwable): SamsungStatus = SamsungStatus.NotEligible
}
