/*
 * Fixes the program GUID conversion mode at BYTE_16, which every call returns.
 */
package core

import com.sylatix.compass.kernel.core.qrCrypto.ProgramGUIDConversionMode

public object ProgramGuidConfig {
    private val mode = ProgramGUIDConversionMode.BYTE_16

    fun programGuidMode(): ProgramGUIDConversionMode = mode
}
