/*
 * Converts a SamMode to a DeviceType with an exhaustive when, so adding a SamMode value breaks the
 * build until it is mapped here.
 */
package o

import com.sylatix.compass.data.provision.DeviceType
import com.sylatix.compass.sam.sdk.SamMode

/**
 * Simple mapping from SamMode to a DeviceType.
 */
fun SamMode.toDeviceType(): DeviceType {
  return when (this) {
    SamMode.SAMSUNG -> DeviceType.SAMSUNG
    SamMode.LGM -> DeviceType.LGM
    SamMode.FAMOCO_ESE -> DeviceType.FAMOCO_ESE
    // NONE and MOCKED both give NoEseFound, so the resulting DeviceType cannot tell a mocked SAM
    // from a missing one.
    SamMode.NONE -> DeviceType.NoEseFound
    SamMode.MOCKED -> DeviceType.NoEseFound
  }
}
