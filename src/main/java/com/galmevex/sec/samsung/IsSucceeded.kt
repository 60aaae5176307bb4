/*
 * A predicate that returns true only for PersoStatus.Succeeded; every Failed or other status
 * yields false.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.perso.PersoStatus

import io.reactivex.rxjava3.functions.Function

object IsSucceeded : Function<PersoStatus, Boolean> {
    override fun apply(r: PersoStatus): Boolean = r is PersoStatus.Succeeded
}
