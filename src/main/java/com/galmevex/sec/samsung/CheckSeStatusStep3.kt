package com.galmevex.sec.samsung

import com.galmevex.sec.omapi.SeConnection
import o.DefaultClock

internal class CheckSeStatusStep3(private val connection: SeConnection) : DefaultClock<SamsungStatus, SamsungStatus> {
    override fun apply(status: SamsungStatus): SamsungStatus {
        // Closes the connection for every status and returns that status unchanged.
        connection.close()
        return status
    }
}
