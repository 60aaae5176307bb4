package com.galmevex.sec.samsung

import o.DeviceProperties

/**
 * Closes the SkmsConnection when an error reaches this handler and discards the Throwable.
 */
internal class ForAppCloseHandler(
        private val connection: SkmsConnection
) : DeviceProperties<Throwable> {
    override fun accept(t: Throwable) {
        connection.close()
    }
}
