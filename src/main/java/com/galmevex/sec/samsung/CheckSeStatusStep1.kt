/*
 * Maps an eligibility flag to a SamsungStatus by probing the secure element over one SeConnection.
 * An ineligible flag gives NotEligible; otherwise the SD and then the platform applet are opened
 * in turn.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.omapi.SeConnection
import io.reactivex.rxjava3.functions.Function

internal class CheckSeStatusStep1(private val connection: SeConnection) : Function<Boolean, SamsungStatus> {
    override fun apply(eligibility: Boolean): SamsungStatus {
        if(eligibility) {
            try {
                // Check for the SD
                connection.openChannel(SamsungPerso.galmevexSdAid, 0)
                connection.closeChannel()

                // The inner catch handles every applet failure, so the outer catch only sees
                // errors from the SD open or close and reports SSDNotCreated.
                try {
                    // Check for the platform applet
                    connection.openChannel(SamsungPerso.platformAppletAid, 0)
                    connection.closeChannel()

                    return SamsungStatus.Personalized
                } catch (e: Exception) {
                    // Platform applet not installed
                    return SamsungStatus.NotPersonalized
                }
            } catch (e: Exception) {
                // The SD could not be opened
                return SamsungStatus.SSDNotCreated
            }
        }
        return SamsungStatus.NotEligible
    }
}
