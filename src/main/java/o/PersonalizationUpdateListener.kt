/*
 * Logs personalization progress reported by the Samsung and Famoco personalization flows.
 * ServiceDeliveryAdapter passes one shared instance as the listener to each vendor personalize
 * call. Each update's step is matched against the vendor's step constants and written as a debug
 * line under the adapter's TAG, so these lines appear alongside the adapter's own log output.
 */
package o

import com.galmevex.sec.famoco.FamocoPerso
import com.galmevex.sec.perso.PersonalizationListener
import com.galmevex.sec.perso.PersonalizationUpdate
import com.galmevex.sec.samsung.SamsungPerso
import o.ServiceDeliveryAdapter.Companion.TAG
import o.Logger as ServiceLogger

internal class PersonalizationUpdateListener : PersonalizationListener {
    override fun onPersonalizationUpdate(update: PersonalizationUpdate) {
        // Steps are compared by equality against each vendor's constants. A step that no branch
        // matches is silently dropped, because this when has no else branch.
        when {
            update.step == SamsungPerso.Companion.PersoSteps.InitialCheck -> {
                ServiceLogger.debug(
                    TAG,
                    "Performing initial status check on Samsung device: ${update.message}"
                )
            }
            update.step == SamsungPerso.Companion.PersoSteps.SdCreation -> {
                ServiceLogger.debug(
                    TAG,
                    "Creating SD on Samsung device: ${update.message}"
                )
            }
            update.step == SamsungPerso.Companion.PersoSteps.AraRuleAddition -> {
                ServiceLogger.debug(
                    TAG,
                    "Adding ARA rules on Samsung device: ${update.message}"
                )
            }
            update.step == SamsungPerso.Companion.PersoSteps.PersoDelivery -> {
                ServiceLogger.debug(
                    TAG,
                    "Delivering personalization on Samsung device: ${update.message}"
                )
                // Only the delivery steps also write the bare message at info level, on top of the
                // prefixed debug line.
                ServiceLogger.info(TAG, update.message)
            }
            // Famoco updates are recognised for just two steps, the initial check and delivery,
            // while Samsung has four.
            update.step == FamocoPerso.Companion.PersoSteps.InitialCheck -> {
                ServiceLogger.debug(
                    TAG,
                    "Performing initial status check on Famoco device: ${update.message}"
                )
            }
            update.step == FamocoPerso.Companion.PersoSteps.PersoDelivery -> {
                ServiceLogger.debug(
                    TAG,
                    "Delivering personalization on Famoco device: ${update.message}"
                )
                ServiceLogger.info(TAG, update.message)
            }
        }
    }
}
