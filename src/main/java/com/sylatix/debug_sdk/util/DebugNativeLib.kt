/*
 * Binds three static JNI functions that return strings from the native library.
 */
package com.sylatix.debug_sdk.util

internal abstract class DebugNativeLib {

    companion object {
        @JvmStatic
        external fun getChallengeKey(): String
        @JvmStatic
        external fun getFallbackCertificate(): String
        @JvmStatic
        external fun getDomainCertificate(): String
        /**
         * Runs on first use of the companion, so the library loads before any external call; a
         * missing library throws UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("debug-lib")
        }
    }
}
