/*
 * Final step of the app flow. It closes the SkmsConnection; then, for a NotPersonalized answer, it
 * reports that the ARA rules were added and starts delivery through SamsungPerso.deliverPerso with
 * the DeliverySecClient. Any other status returns a Failed PersoStatus with ErrorTypes.SkmsFailed.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.core.models.ClientInfo
import com.galmevex.sec.delivery.DeliverySecClient
import com.galmevex.sec.omapi.SeConnection
import com.galmevex.sec.perso.PersoStatus
import com.galmevex.sec.perso.PersonalizationListener
import com.galmevex.sec.perso.PersonalizationUpdate
import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.decodeUrlSafe

internal class ForAppDeliveryStep(
        private val skmsConnection: SkmsConnection,
        private val listener: PersonalizationListener?,
        private val perso: SamsungPerso,
        private val seConnection: SeConnection,
        private val client: DeliverySecClient,
        private val info: ClientInfo
) : Function<SdCreationAnswer, BiConsumer<out PersoStatus>> {
    override fun apply(answer: SdCreationAnswer): BiConsumer<out PersoStatus> {
        // Closing first releases the SKMS session whether delivery starts or the step fails.
        skmsConnection.close()
        if (answer.samsungStatus == SamsungStatus.NotPersonalized) {
            listener?.onPersonalizationUpdate(PersonalizationUpdate(
                    SamsungPerso.Companion.PersoSteps.AraRuleAddition, "ARA rules added successfully"))
            listener?.onPersonalizationUpdate(PersonalizationUpdate(
                    SamsungPerso.Companion.PersoSteps.PersoDelivery, "Requesting personalization service delivery"))

            // Unlike CreateSdAndPersonalizeStep3, this step passes a DeliverySecClient here, along
            // with the same listener and ClientInfo.
            return perso.deliverPerso(seConnection, answer, client, listener, info)
        } else {
            return decodeUrlSafe.values(PersoStatus.Failed(
                    SamsungPerso.Companion.ErrorTypes.SkmsFailed, SKMSException("SD creation failed")))
        }
    }

}
