/*
 * Recovers the DebugMode passed to a worker: the "mode" byte array in its input data is
 * Base64-decoded and then Java-deserialized.
 */
package com.sylatix.debug_sdk.data.worker

import androidx.work.ListenableWorker
import com.sylatix.core.extensions.Base64Helper
import com.sylatix.debug_sdk.util.DebugMode
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream

internal interface DebugModeProviderDefaultImpls {

    /**
     * A missing "mode" key fails with NullPointerException from !!, and a stored Disabled fails
     * the cast with ClassCastException.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    fun <T : ListenableWorker> T.debugMode(): DebugMode.Enabled {
        val byteArray =
            Base64Helper.b64Decode(getInputData().getByteArray("mode")!!)
        val inputStream = ObjectInputStream(ByteArrayInputStream(byteArray))
        return inputStream.readObject() as DebugMode as DebugMode.Enabled
    }
}
