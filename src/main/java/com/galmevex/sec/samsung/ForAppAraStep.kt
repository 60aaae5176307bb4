/*
 * Runs after SD creation in the app flow. It reports progress, then asks
 * SamsungPerso.requestRuleAddition to add ARA rules for the platform applet, sending the CPLC from
 * the answer. The reply goes through ForAppAraRuleMapper, which either carries the CPLC forward
 * with the request ID or fails.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.perso.PersonalizationListener
import com.galmevex.sec.perso.PersonalizationUpdate
import com.galmevex.sec.utils.Hex
import java.util.Objects
import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.decodeUrlSafe
import o.getApplicationLabelAndIcon
import o.values

internal class ForAppAraStep(
        private val listener: PersonalizationListener?,
        private val perso: SamsungPerso,
        private val connection: SkmsConnection,
        private val s: String
): Function<SdCreationAnswer, BiConsumer<out SdCreationAnswer>> {
    override fun apply(answer: SdCreationAnswer): BiConsumer<out SdCreationAnswer> {
        // The request ID is kept only for a NotPersonalized answer. For any other status it
        // becomes an empty string, which then appears in the progress message and in the mapped
        // result. The rule request is sent whatever the status.
        val requestId = if (answer.samsungStatus == SamsungStatus.NotPersonalized) answer.requestId else ""
        listener?.onPersonalizationUpdate(PersonalizationUpdate(
                SamsungPerso.Companion.PersoSteps.SdCreation, "SD creation finished with request ID $requestId"))
        listener?.onPersonalizationUpdate(
                PersonalizationUpdate(SamsungPerso.Companion.PersoSteps.AraRuleAddition, "Adding ARA rules"))

        // The platform applet AID is hex-encoded before sending, while s is passed on as given.
        val response = perso.requestRuleAddition(connection, s, Hex.encodeHex(SamsungPerso.platformAppletAid), answer.cplc)
        val mapper: Function<String, SdCreationAnswer> = ForAppAraRuleMapper(answer, requestId)
        Objects.requireNonNull(mapper, "mapper is null")
        val mapped: decodeUrlSafe<SdCreationAnswer> = getApplicationLabelAndIcon(response, mapper)
        // Pass the mapped result through the installed hook, if any
        val hook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        return if (hook != null) values.valueOf.values(hook, mapped) as decodeUrlSafe<SdCreationAnswer> else mapped
    }
}
