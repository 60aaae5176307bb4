/*
 * Defines the operations of a secure access module (info, crypto, version and counter,
 * verification, reads, writes and sessions) and a factory that picks an implementation for the
 * current device. create first tries to initialise a Logomotion reader. If that fails, it chooses
 * a mode from the manufacturer string and, for one manufacturer, from a system property read
 * through getprop. The chosen SamMode then selects UnavailableSam, an SeSam over an OMAPI or
 * Logomotion connection, or MockSamCrypto.
 */
package o

import android.content.Context
import android.os.Build
import com.sylatix.compass.sam.sdk.LogomotionSEConnection
import com.sylatix.compass.sam.sdk.NoSeException
import com.sylatix.compass.sam.sdk.OmapiSEConnection
import com.sylatix.compass.sam.sdk.SamMode
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.ExecutionException

interface Sam {
    fun info(): SamState
    fun crypto(): SamCrypto
    @Throws(NoSeException::class, InterruptedException::class, ExecutionException::class)
    fun versionAndCounter(): SamVersionAndCounter
    fun setListener(listener: SamListener)
    @Throws(NoSeException::class)
    fun read()
    fun mode(): SamMode
    @Throws(NoSeException::class, InterruptedException::class, ExecutionException::class)
    fun verify(data: ByteArray): Boolean
    @Throws(NoSeException::class, InterruptedException::class, ExecutionException::class)
    fun isValid(): Boolean
    fun write() : Boolean
    @Throws(NoSeException::class, IOException::class)
    fun openSession() : VerifyResult

    companion object Factory {
        fun create(factory: Factory, context: Context): Sam {
            // Default settings, passed only to the connection built for the LGM mode.
            val connectionParameter = LogomotionSEConnection.LgmSettings()
            // A reachable Logomotion reader wins; otherwise the manufacturer decides
            var samMode = when (LogomotionSEConnection(context).initLgm()) {
                LogomotionSEConnection.InitResult.Success -> SamMode.LGM
                is LogomotionSEConnection.InitResult.Failure -> {
                    val manufacturer = Build.MANUFACTURER.uppercase(Locale.ROOT)
                    when {
                        manufacturer == "SAMSUNG" -> {
                            // Samsung devices with an eSE report its COS name as a system property
                            val cosName = getProp("ro.security.ese.cosname")
                            // An empty property gives null; otherwise the part before the first
                            // underscore, lowercased, is used, so "abc_v2" becomes "abc".
                            val cosPrefix = if (cosName.isEmpty()) null
                            else cosName.split("_")[0].lowercase(Locale.getDefault())
                            // A property that starts with an underscore gives an empty prefix and
                            // therefore NONE.
                            if (!cosPrefix.isNullOrEmpty()) SamMode.SAMSUNG else SamMode.NONE
                        }
                        manufacturer == "FAMOCO" -> SamMode.FAMOCO_ESE
                        else -> SamMode.NONE
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // OMAPI-based modes share one SeSam type, and the mode is passed in so SeSam can tell
            // them apart.
            return when (samMode) {
                SamMode.NONE  -> {
                    UnavailableSam()
                }
                SamMode.SAMSUNG, SamMode.FAMOCO_ESE -> {
                    SeSam(OmapiSEConnection(context), samMode)
                }
                SamMode.LGM -> SeSam(LogomotionSEConnection(context, connectionParameter), samMode);
                SamMode.MOCKED -> MockSamCrypto()
            }
        }

        /**
         * Runs getprop as a child process with stderr merged into stdout, and returns whatever
         * text it collected before any exception, which can be an empty string.
         */
        private fun getProp(prop : String) : String {
            var vr=""
            try {
                val process: Process = ProcessBuilder("/system/bin/getprop", prop)
                    .redirectErrorStream(true)
                    .start()
                val inputReader = BufferedReader(InputStreamReader(process.inputStream))
                // Output lines are joined with no separator, so a one-line value comes back
                // without its newline.
                for (line in inputReader.readLines())
                    vr += line
                process.destroy()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return vr
        }
    }
}
