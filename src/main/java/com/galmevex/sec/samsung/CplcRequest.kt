/*
 * Starts the SKMS exchange. When eligible, it sends the EligibilityCheck command over the
 * SkmsConnection and returns its reply stream; otherwise it returns an error built from an
 * SKMSException.
 */
package com.galmevex.sec.samsung

import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.decodeUrlSafe

internal class CplcRequest(
        private val connection: SkmsConnection
): Function<Boolean, BiConsumer<out String>> {
    override fun apply(eligible: Boolean): BiConsumer<out String> {
        if(eligible) {
            return connection.sendCommand(SKMSCommands.EligibilityCheck.value)
        }
        else {
            return decodeUrlSafe.ReaderException(SKMSException("SKMS connection could not be opened"))
        }
    }

}
