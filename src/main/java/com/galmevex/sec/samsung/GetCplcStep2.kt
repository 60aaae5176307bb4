/*
 * Gates the CPLC request on the eligibility reply. Only the exact string "00000001" sends GetCPLC
 * over the SkmsConnection; any other reply becomes an SKMSException error quoting that code.
 */
package com.galmevex.sec.samsung

import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.decodeUrlSafe

internal class GetCplcStep2(private val connection: SkmsConnection) : Function<String, BiConsumer<out String>> {
    override fun apply(strings: String): BiConsumer<out String> {
        return if (strings.equals("00000001")) {
            connection.sendCommand(SKMSCommands.GetCPLC.value)
        } else {
            decodeUrlSafe.ReaderException(SKMSException("Eligibility check failed with code ${strings}"))
        }
    }

}
