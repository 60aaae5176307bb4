package com.galmevex.sec.samsung

import com.galmevex.sec.perso.PersoStatus

import o.DefaultClock

object IsSucceeded : DefaultClock<PersoStatus, Boolean> {
    /**
     * Only Succeeded counts. Failed and any other PersoStatus give false.
     */
    override fun apply(r: PersoStatus): Boolean = r is PersoStatus.Succeeded
}
