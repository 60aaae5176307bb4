/*
 * Reports the SdCreation progress step to the listener if one is set. It then hands the CPLC and
 * the SkmsConnection to SamsungPerso.createSd and returns its answer stream untouched.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.perso.PersonalizationListener
import com.galmevex.sec.perso.PersonalizationUpdate
import o.BiConsumer
import io.reactivex.rxjava3.functions.Function

internal class CreateSdAndPersonalizeStep1(
        private val listener: PersonalizationListener?,
        private val perso: SamsungPerso,
        private val connection: SkmsConnection
): Function<String, BiConsumer<out SdCreationAnswer>> {

    override fun apply(cplc: String): BiConsumer<out SdCreationAnswer> {
        listener?.onPersonalizationUpdate(PersonalizationUpdate(SamsungPerso.Companion.PersoSteps.SdCreation, "Requesting SD creation"))
        return perso.createSd(connection, cplc)
    }

}
