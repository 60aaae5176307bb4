/*
 * Loads the native integration-lib library when the companion is first initialized, then exposes
 * its getToken(url) function.
 */
package com.sylatix.integration.utils

abstract class IntegrationNativeLib {
    companion object {
        init {
            System.loadLibrary("integration-lib")
        }

        @JvmStatic
        external fun getToken(url: String): String
    }
}
