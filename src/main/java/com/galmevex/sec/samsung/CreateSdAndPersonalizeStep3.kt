/*
 * Ends the SKMS part of SD creation and starts delivery. It closes the SkmsConnection; then, for a
 * NotPersonalized answer, it reports progress and hands off to SamsungPerso.deliverPerso on the
 * SeConnection. Any other status becomes a Failed PersoStatus.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.omapi.SeConnection
import com.galmevex.sec.core.models.ClientInfo
import com.galmevex.sec.perso.PersoStatus
import com.galmevex.sec.perso.PersonalizationListener
import com.galmevex.sec.perso.PersonalizationUpdate
import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.decodeUrlSafe

internal class CreateSdAndPersonalizeStep3(
        private val skmsConnection: SkmsConnection,
        private val listener: PersonalizationListener?,
        private val perso: SamsungPerso,
        private val seConnection: SeConnection,
        private val info: ClientInfo
): Function<SdCreationAnswer, BiConsumer<out PersoStatus>> {

    override fun apply(sdCreationAnswer: SdCreationAnswer): BiConsumer<out PersoStatus> {
        // Closed before the status check, so the SKMS session ends on both the success branch and
        // the failure branch.
        skmsConnection.close()
        // Only NotPersonalized continues; Unknown or any other status ends in a Failed result with
        // ErrorTypes.SkmsFailed.
        if (sdCreationAnswer.samsungStatus == SamsungStatus.NotPersonalized) {
            listener?.onPersonalizationUpdate(PersonalizationUpdate(SamsungPerso.Companion.PersoSteps.SdCreation, "SD successfully created"))
            listener?.onPersonalizationUpdate(PersonalizationUpdate(SamsungPerso.Companion.PersoSteps.PersoDelivery, "Requesting personalization service delivery"))
            // Passes null as the third argument, where ForAppDeliveryStep passes a
            // DeliverySecClient.
            return perso.deliverPerso(seConnection, sdCreationAnswer, null, listener, info)
        } else {
            return decodeUrlSafe.values(PersoStatus.Failed(SamsungPerso.Companion.ErrorTypes.SkmsFailed, SKMSException("SD creation failed")))
        }
    }

}
