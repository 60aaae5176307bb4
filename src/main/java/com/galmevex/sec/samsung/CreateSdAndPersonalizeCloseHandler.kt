/*
 * Error handler that closes the SkmsConnection whenever a Throwable reaches it, whatever the error
 * is.
 */
package com.galmevex.sec.samsung

import o.DeviceProperties

internal class CreateSdAndPersonalizeCloseHandler(
        private val connection: SkmsConnection
) : DeviceProperties<Throwable> {
    override fun accept(t: Throwable) {
        connection.close()
    }
}
