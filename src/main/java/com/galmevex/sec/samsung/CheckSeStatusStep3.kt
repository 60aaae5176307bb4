/*
 * Closes the whole SeConnection and returns the incoming status unchanged, so it belongs after the
 * channel probes.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.omapi.SeConnection
import io.reactivex.rxjava3.functions.Function

internal class CheckSeStatusStep3(private val connection: SeConnection) : Function<SamsungStatus, SamsungStatus> {
    override fun apply(status: SamsungStatus): SamsungStatus {
        connection.close()
        return status
    }
}
