/*
 * Chooses the next personalization step from the initial SamsungStatus and returns the resulting
 * PersoStatus stream. Each recognized status first reports an InitialCheck update to the optional
 * listener. It then either creates the SD and personalizes, fetches the CPLC and hands it to
 * PersonalizeWithCplc, or finishes at once with Succeeded. Any other status, Unknown included,
 * yields a DeviceNotSuitable failure as a value rather than as a stream error.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.perso.PersoStatus
import com.galmevex.sec.perso.PersonalizationListener
import com.galmevex.sec.perso.PersonalizationUpdate

import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.decodeUrlSafe

/**
 * Mapper that implements necessary action depending on provided [SamsungStatus]
 */
class PersonalizeByStatus(
        private val listener: PersonalizationListener?,
        private val parameters: SamsungPerso.Parameters,
        private val perso: SamsungPerso) : Function<SamsungStatus, BiConsumer<out PersoStatus>> {

    override fun apply(status: SamsungStatus): BiConsumer<out PersoStatus> {
        // initial checks of SSD existence and data provisioned
        return when (status) {
            // check if SSD is not created
            SamsungStatus.SSDNotCreated -> {
                listener?.onPersonalizationUpdate(PersonalizationUpdate(SamsungPerso.Companion.PersoSteps.InitialCheck, "SD is not created"))
                // A null appName personalizes all applets; otherwise only the named app is
                // handled, and that path also needs the delivery client.
                when (parameters.appName) {
                    // perso for all applets
                    null -> perso.createSdAndPersonalize(
                            parameters.skmsConn, parameters.seConnection, listener, parameters.clientInfo)
                    // perso for specified applet
                    else -> perso.createSdAndPersonalizeForApp(
                            parameters.skmsConn, parameters.seConnection, parameters.appName,
                            parameters.deliveryClient, listener, parameters.clientInfo)
                }
            }
            SamsungStatus.NotPersonalized -> {
                listener?.onPersonalizationUpdate(
                        PersonalizationUpdate(SamsungPerso.Companion.PersoSteps.InitialCheck, "SD is created, but device is not personalized yet"))
                // The CPLC is fetched over the SKMS connection, and PersonalizeWithCplc closes
                // that connection before delivering through the SE connection.
                SamsungPerso.getCplc(parameters.skmsConn)
                        .valueOf(PersonalizeWithCplc(parameters, perso, listener), false, Int.MAX_VALUE, decodeUrlSafe.values())
            }
            SamsungStatus.Personalized -> {
                listener?.onPersonalizationUpdate(PersonalizationUpdate(SamsungPerso.Companion.PersoSteps.InitialCheck, "Device was already personalized"))
                // Nothing is left to do, so this emits Succeeded without using either connection.
                decodeUrlSafe.values(PersoStatus.Succeeded)
            }
            else ->
                decodeUrlSafe.values(PersoStatus.Failed(
                        SamsungPerso.Companion.ErrorTypes.DeviceNotSuitable,
                        IllegalArgumentException("Initial status was not ok, device may not be suitable")))
        }
    }
}
