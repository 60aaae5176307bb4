/*
 * Debug mode setting, made Serializable so it can travel as bytes in worker input data.
 */
package com.sylatix.debug_sdk.util

import java.io.Serializable

sealed class DebugMode : Serializable {
    class Enabled(val backendUrl: String) : DebugMode()

    data object Disabled : DebugMode() {
        /**
         * Keeps Disabled a singleton after deserialization.
         */
        private fun readResolve(): Any = Disabled
    }
}
