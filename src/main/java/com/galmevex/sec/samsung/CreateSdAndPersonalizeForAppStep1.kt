/*
 * Takes the CPLC string and tells the optional listener that SD creation is being requested. It
 * then delegates to SamsungPerso.createSd on the same SkmsConnection. The listener call is skipped
 * when the listener is null, but createSd runs either way.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.perso.PersonalizationListener
import com.galmevex.sec.perso.PersonalizationUpdate
import o.BiConsumer
import io.reactivex.rxjava3.functions.Function

internal class CreateSdAndPersonalizeForAppStep1(
        private val listener: PersonalizationListener?,
        private val perso: SamsungPerso,
        private val connection: SkmsConnection
): Function<String, BiConsumer<out SdCreationAnswer>> {

    override fun apply(cplc: String): BiConsumer<out SdCreationAnswer> {
        listener?.onPersonalizationUpdate(PersonalizationUpdate(SamsungPerso.Companion.PersoSteps.SdCreation, "Requesting SD creation"))
        return perso.createSd(connection, cplc)
    }
}
